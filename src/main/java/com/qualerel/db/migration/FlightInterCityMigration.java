/*
 * Refreshes the main database's international flight city table from the preset database, in the
 * same steps as FlightCityMigration. Preset rows are read first, the main table is emptied, and
 * "4" is stored under databaseVersionFlightInternationalCity. The preset list is then inserted;
 * the method returns true or throws.
 */
package com.qualerel.db.migration;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.qualerel.database.preset.PresetMigration;
import com.qualerel.db.DaoMaster;
import com.qualerel.db.DaoSession;
import com.qualerel.db.dao.FlightInternationalCityDao;
import com.qualerel.db.table.FlightInternationalCity;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;

import java.util.List;

/**
 * 预置数据表的migration
 * 清空主表然后从preset插入所有数据
 */
public class FlightInterCityMigration extends PresetMigration {

    @Override
    public boolean presetDBMigrate(SQLiteDatabase presetDB, SQLiteDatabase mainDB) throws IllegalStateException, SQLException {
        printf("Step 1");

        DaoMaster presetDaoMaster = new DaoMaster(presetDB);
        DaoSession presetDaoSession = presetDaoMaster.newSession();
        // loadAll pulls every preset row before the main session opens; this list is passed
        // unchanged to insertInTx at the end.
        List<FlightInternationalCity> presetCitys = presetDaoSession.getFlightInternationalCityDao().loadAll();

        printf("Step 2");

        DaoMaster mainDaoMaster = new DaoMaster(mainDB);
        DaoSession mainDaoSession = mainDaoMaster.newSession();
        FlightInternationalCityDao FlightInterCityDao = mainDaoSession.getFlightInternationalCityDao();

        // 在这里我们插入preset的所有数据到主表中
        // 首先他被我们清空了
        FlightInterCityDao.deleteAll();
        SharedPreferencesUtils.getInstance().putString("databaseVersionFlightInternationalCity", "4");
        SharedPreferencesUtils.getInstance().commitValue();

        printf("Step 3");

        // insertInTx writes the whole list inside one transaction, so the rows go in together or,
        // if the insert throws, none of them do.
        FlightInterCityDao.insertInTx(presetCitys);

        return true;
    }

}
