/*
 * Upgrade step that creates the inland start city, chat history and residence city tables. With
 * the true flag, a table that already exists is left alone with its rows, so rerunning the step
 * changes nothing.
 */
package com.qualerel.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.qualerel.database.upgrade.VersionUpgrade;
import com.qualerel.db.dao.ChatHistoryDao;
import com.qualerel.db.dao.InlandStartCityDao;
import com.qualerel.db.dao.ResidenceCityDao;

/**
 * 版本升级
 *
 */
public class VersionUpgrade2 extends VersionUpgrade {

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion) {
        InlandStartCityDao.createTable(db, true);//国内起始地城市表
        ChatHistoryDao.createTable(db, true);   // 聊天记录
        ResidenceCityDao.createTable(db, true);// 用户常驻地城市信息表

    }
}
