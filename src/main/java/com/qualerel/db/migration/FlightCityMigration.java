/*
 * Replaces the main database's flight city table with the rows of the preset database.
 * presetDBMigrate reads the preset rows through a greenDAO session on presetDB. It then opens a
 * second session on mainDB and deletes all its flight city rows. It stores the string "35" under
 * databaseVersionFlightCity in shared preferences and inserts the preset rows. It either returns
 * true or throws.
 */
package com.qualerel.db.migration;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.qualerel.database.preset.PresetMigration;
import com.qualerel.db.DaoMaster;
import com.qualerel.db.DaoSession;
import com.qualerel.db.dao.FlightCityDao;
import com.qualerel.db.table.FlightCity;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;

import java.util.List;

public class FlightCityMigration extends PresetMigration {

    public FlightCityMigration() {
    }

    @Override
    public boolean presetDBMigrate(SQLiteDatabase presetDB, SQLiteDatabase mainDB) throws IllegalStateException, SQLException {
        printf("Step 1");

        DaoMaster presetDaoMaster = new DaoMaster(presetDB);
        DaoSession presetDaoSession = presetDaoMaster.newSession();
        // The whole preset table is loaded into memory before mainDB is touched, so an empty
        // preset table leaves the main table empty after the delete.
        List<FlightCity> presetCitys = presetDaoSession.getFlightCityDao().loadAll();

        printf("Step 2");

        DaoMaster mainDaoMaster = new DaoMaster(mainDB);
        DaoSession mainDaoSession = mainDaoMaster.newSession();
        FlightCityDao flightCityDao = mainDaoSession.getFlightCityDao();

        // 在这里我们插入preset的所有数据到主表中
        // 首先他被我们清空了
        flightCityDao.deleteAll();
        SharedPreferencesUtils.getInstance().putString("databaseVersionFlightCity", "35");
        SharedPreferencesUtils.getInstance().commitValue();

        printf("Step 3");

        flightCityDao.insertInTx(presetCitys);

        return true;
    }
}
