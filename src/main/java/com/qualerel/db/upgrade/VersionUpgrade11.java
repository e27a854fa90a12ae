/*
 * Upgrade step that empties the international hotel city table by dropping and recreating it. The
 * true flags let each call tolerate the table's presence or absence.
 */
package com.qualerel.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.qualerel.database.upgrade.VersionUpgrade;
import com.qualerel.db.dao.InternationalHotelCityDao;

public class VersionUpgrade11 extends VersionUpgrade {

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion) {
        // 重建国际酒店城市表
        InternationalHotelCityDao.dropTable(db, true);
        InternationalHotelCityDao.createTable(db, true);
    }
}
