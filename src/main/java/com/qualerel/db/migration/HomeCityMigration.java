/*
 * Refreshes the main database's home page city table from the preset database. Preset rows are
 * loaded first and the main table is emptied. "79" is saved under databaseVersionHomeCity in
 * shared preferences, then the preset rows are bulk inserted in one transaction. The method either
 * returns true or throws.
 */
package com.qualerel.db.migration;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.qualerel.database.preset.PresetMigration;
import com.qualerel.db.DaoMaster;
import com.qualerel.db.DaoSession;
import com.qualerel.db.dao.HomePageCityDao;
import com.qualerel.db.table.HomePageCity;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;

import java.util.List;

/**
 * 首页城市表的预置数据migration
 */
public class HomeCityMigration extends PresetMigration {

    public HomeCityMigration() {
    }

    @Override
    public boolean presetDBMigrate(SQLiteDatabase presetDB, SQLiteDatabase mainDB) throws IllegalStateException, SQLException {
        printf("Step 1");

        DaoMaster presetDaoMaster = new DaoMaster(presetDB);
        DaoSession presetDaoSession = presetDaoMaster.newSession();
        // Reading all preset rows before the main session is opened means a failure in this read
        // leaves mainDB untouched.
        List<HomePageCity> presetCitys = presetDaoSession.getHomePageCityDao().loadAll();

        printf("Step 2");

        DaoMaster mainDaoMaster = new DaoMaster(mainDB);
        DaoSession mainDaoSession = mainDaoMaster.newSession();
        HomePageCityDao historyHotelCityDao = mainDaoSession.getHomePageCityDao();

        // 在这里我们插入preset的所有数据到主表中
        // 首先他被我们清空了
        historyHotelCityDao.deleteAll();
        SharedPreferencesUtils.getInstance().putString("databaseVersionHomeCity", "79");
        SharedPreferencesUtils.getInstance().commitValue();

        printf("Step 3");

        historyHotelCityDao.insertInTx(presetCitys);

        return true;
    }



}
