/*
 * Upgrade step that creates the international hotel city and inland destination city tables.
 * Existing ones are kept because of the true flag.
 */
package com.qualerel.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.qualerel.database.upgrade.VersionUpgrade;
import com.qualerel.db.dao.InlandDestCityDao;
import com.qualerel.db.dao.InternationalHotelCityDao;

public class VersionUpgrade7 extends VersionUpgrade {

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion) {
        // 国际酒店城市
        InternationalHotelCityDao.createTable(db, true);
        // 国内目的地城市
        InlandDestCityDao.createTable(db, true);
    }
}
