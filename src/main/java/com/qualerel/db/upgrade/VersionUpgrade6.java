/*
 * Upgrade step that creates the foreign and inland city map guide tables. The true flag leaves an
 * existing table and its rows as they are.
 */
package com.qualerel.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.qualerel.database.upgrade.VersionUpgrade;
import com.qualerel.db.dao.GuideAreaForeignCityDao;
import com.qualerel.db.dao.GuideAreaInlandCityDao;

public class VersionUpgrade6 extends VersionUpgrade {

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion) {
        // 添加城市地图攻略表
        // 国外
        GuideAreaForeignCityDao.createTable(db, true);
        // 国内
        GuideAreaInlandCityDao.createTable(db, true);
    }
}
