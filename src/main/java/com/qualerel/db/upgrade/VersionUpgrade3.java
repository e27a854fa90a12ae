/*
 * Upgrade step that creates three tables guarded by IF NOT EXISTS. It then adds a creat_time
 * INTEGER column defaulting to 0 to travel_city. That ALTER has no guard and needs travel_city to
 * exist without that column.
 */
package com.qualerel.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.qualerel.database.upgrade.VersionUpgrade;
import com.qualerel.db.dao.HomePageCityDao;
import com.qualerel.db.dao.VisaDestinationCountryDao;
import com.qualerel.db.dao.VisaResidentProvinceDao;

/**
 * 版本升级
 *
 */
public class VersionUpgrade3 extends VersionUpgrade {

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion) {
        VisaResidentProvinceDao.createTable(db, true);//签证常驻省份
        VisaDestinationCountryDao.createTable(db, true);//签证目的地国家
        HomePageCityDao.createTable(db, true);//首页城市

        // 添加一列
        db.execSQL("ALTER TABLE travel_city ADD creat_time INTEGER default '0'");


    }
}
