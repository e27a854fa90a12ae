/*
 * Upgrade step that drops the residence city table and creates it again empty, discarding any rows
 * it held.
 */
package com.qualerel.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.qualerel.database.upgrade.VersionUpgrade;
import com.qualerel.db.dao.ResidenceCityDao;

/**
 * 用户常驻地城市信息表
 */
public class VersionUpgrade10 extends VersionUpgrade {

    /**
     * The true flags ask greenDAO for IF EXISTS and IF NOT EXISTS, so the step runs whether or not
     * the table exists.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion) {
        ResidenceCityDao.dropTable(db, true);
        ResidenceCityDao.createTable(db, true);
    }
}
