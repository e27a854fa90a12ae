/*
 * Upgrade step that drops the inland destination city table and recreates it empty. The true flags
 * make both calls work whether or not the table exists.
 */
package com.qualerel.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.qualerel.database.upgrade.VersionUpgrade;
import com.qualerel.db.dao.InlandDestCityDao;

public class VersionUpgrade12 extends VersionUpgrade {

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion) {
        // 重建国内目的地城市表
        InlandDestCityDao.dropTable(db, true);
        InlandDestCityDao.createTable(db, true);
    }
}
