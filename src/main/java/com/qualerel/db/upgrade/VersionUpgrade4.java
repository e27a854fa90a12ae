/*
 * Upgrade step that creates the foreign and inland guide city tables. The true flag leaves either
 * table untouched if it already exists.
 */
package com.qualerel.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.qualerel.database.upgrade.VersionUpgrade;
import com.qualerel.db.dao.GuideForeignCityDao;
import com.qualerel.db.dao.GuideInlandCityDao;

/**
 * 添加国内和国外攻略表
 *
 */
public class VersionUpgrade4 extends VersionUpgrade {

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion) {
        GuideForeignCityDao.createTable(db, true);//添加国外攻略表
        GuideInlandCityDao.createTable(db, true);//添加国内攻略表

    }
}
