/*
 * Defines the greenDAO schema for the app's 34 entity tables and gives three entry points that
 * must agree. createAllTables and dropAllTables run each DAO's table statement, and the
 * constructor registers the same DAO classes so that newSession can hand their configurations to a
 * DaoSession. OpenHelper creates every table when SQLite reports a fresh database, and
 * DevOpenHelper answers any version increase by dropping and recreating all of them, which
 * discards stored rows. A DaoMaster is built over an already opened database, and each session
 * opened from it shares that database and the configuration map filled in by the constructor.
 */
package com.qualerel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.qualerel.db.dao.ChatHistoryDao;
import com.qualerel.db.dao.FlightCityDao;
import com.qualerel.db.dao.FlightInternationalCityDao;
import com.qualerel.db.dao.GuideAreaForeignCityDao;
import com.qualerel.db.dao.GuideAreaInlandCityDao;
import com.qualerel.db.dao.GuideForeignCityDao;
import com.qualerel.db.dao.GuideInlandCityDao;
import com.qualerel.db.dao.HomePageCityDao;
import com.qualerel.db.dao.HotelCityDao;
import com.qualerel.db.dao.HotelGroupOrderDao;
import com.qualerel.db.dao.HotelIdHistoryDao;
import com.qualerel.db.dao.HotelOrderDao;
import com.qualerel.db.dao.InlandDestCityDao;
import com.qualerel.db.dao.InlandStartCityDao;
import com.qualerel.db.dao.InternationalHotelCityDao;
import com.qualerel.db.dao.LocalPushDataDao;
import com.qualerel.db.dao.POISearchKeywordDao;
import com.qualerel.db.dao.ResidenceCityDao;
import com.qualerel.db.dao.SceneryCityDao;
import com.qualerel.db.dao.SceneryElectronTicketDao;
import com.qualerel.db.dao.SceneryOrderDao;
import com.qualerel.db.dao.SeckillAlarmDao;
import com.qualerel.db.dao.TrainCityDao;
import com.qualerel.db.dao.TrainHistoryDao;
import com.qualerel.db.dao.TrainOrderDao;
import com.qualerel.db.dao.TravelCityDao;
import com.qualerel.db.dao.TravelConsultantCityDao;
import com.qualerel.db.dao.TravelKeywordDao;
import com.qualerel.db.dao.TravelOrderDao;
import com.qualerel.db.dao.TravelVacationKeywordDao;
import com.qualerel.db.dao.UGCHistoryDao;
import com.qualerel.db.dao.VacationContrastListTableDao;
import com.qualerel.db.dao.VisaDestinationCountryDao;
import com.qualerel.db.dao.VisaResidentProvinceDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper by OpenHelper and to AbstractDaoMaster by the constructor;
     * raising it makes an existing database opened through OpenHelper go through onUpgrade. A
     * database opened through DatabaseHelper uses that class's own version number instead.
     */
    public static final int SCHEMA_VERSION = 7;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // The create, drop and register lists in this class name the same DAO classes in the same
        // order; an entity added to one must be added to the other two, or its table or its
        // registration will be missing.
        HotelCityDao.createTable(db, ifNotExists);
        InternationalHotelCityDao.createTable(db, ifNotExists);
        ResidenceCityDao.createTable(db, ifNotExists);
        InlandDestCityDao.createTable(db, ifNotExists);
        HomePageCityDao.createTable(db, ifNotExists);
        HotelIdHistoryDao.createTable(db, ifNotExists);
        GuideForeignCityDao.createTable(db, ifNotExists);
        FlightCityDao.createTable(db, ifNotExists);
        GuideInlandCityDao.createTable(db, ifNotExists);
        SceneryElectronTicketDao.createTable(db, ifNotExists);
        POISearchKeywordDao.createTable(db, ifNotExists);
        HotelGroupOrderDao.createTable(db, ifNotExists);
        TravelOrderDao.createTable(db, ifNotExists);
        VacationContrastListTableDao.createTable(db, ifNotExists);
        GuideAreaForeignCityDao.createTable(db, ifNotExists);
        SceneryOrderDao.createTable(db, ifNotExists);
        TravelConsultantCityDao.createTable(db, ifNotExists);
        TravelVacationKeywordDao.createTable(db, ifNotExists);
        VisaResidentProvinceDao.createTable(db, ifNotExists);
        SeckillAlarmDao.createTable(db, ifNotExists);
        TravelKeywordDao.createTable(db, ifNotExists);
        GuideAreaInlandCityDao.createTable(db, ifNotExists);
        TravelCityDao.createTable(db, ifNotExists);
        TrainCityDao.createTable(db, ifNotExists);
        ChatHistoryDao.createTable(db, ifNotExists);
        HotelOrderDao.createTable(db, ifNotExists);
        UGCHistoryDao.createTable(db, ifNotExists);
        FlightInternationalCityDao.createTable(db, ifNotExists);
        InlandStartCityDao.createTable(db, ifNotExists);
        VisaDestinationCountryDao.createTable(db, ifNotExists);
        LocalPushDataDao.createTable(db, ifNotExists);
        TrainHistoryDao.createTable(db, ifNotExists);
        TrainOrderDao.createTable(db, ifNotExists);
        SceneryCityDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true the drop skips tables that were never created, for example ones added
        // after the stored schema version; with false a missing table makes the statement fail.
        HotelCityDao.dropTable(db, ifExists);
        InternationalHotelCityDao.dropTable(db, ifExists);
        ResidenceCityDao.dropTable(db, ifExists);
        InlandDestCityDao.dropTable(db, ifExists);
        HomePageCityDao.dropTable(db, ifExists);
        HotelIdHistoryDao.dropTable(db, ifExists);
        GuideForeignCityDao.dropTable(db, ifExists);
        FlightCityDao.dropTable(db, ifExists);
        GuideInlandCityDao.dropTable(db, ifExists);
        SceneryElectronTicketDao.dropTable(db, ifExists);
        POISearchKeywordDao.dropTable(db, ifExists);
        HotelGroupOrderDao.dropTable(db, ifExists);
        TravelOrderDao.dropTable(db, ifExists);
        VacationContrastListTableDao.dropTable(db, ifExists);
        GuideAreaForeignCityDao.dropTable(db, ifExists);
        SceneryOrderDao.dropTable(db, ifExists);
        TravelConsultantCityDao.dropTable(db, ifExists);
        TravelVacationKeywordDao.dropTable(db, ifExists);
        VisaResidentProvinceDao.dropTable(db, ifExists);
        SeckillAlarmDao.dropTable(db, ifExists);
        TravelKeywordDao.dropTable(db, ifExists);
        GuideAreaInlandCityDao.dropTable(db, ifExists);
        TravelCityDao.dropTable(db, ifExists);
        TrainCityDao.dropTable(db, ifExists);
        ChatHistoryDao.dropTable(db, ifExists);
        HotelOrderDao.dropTable(db, ifExists);
        UGCHistoryDao.dropTable(db, ifExists);
        FlightInternationalCityDao.dropTable(db, ifExists);
        InlandStartCityDao.dropTable(db, ifExists);
        VisaDestinationCountryDao.dropTable(db, ifExists);
        LocalPushDataDao.dropTable(db, ifExists);
        TrainHistoryDao.dropTable(db, ifExists);
        TrainOrderDao.dropTable(db, ifExists);
        SceneryCityDao.dropTable(db, ifExists);
    }
    
    /**
     * Leaves onUpgrade abstract, as SQLiteOpenHelper declares it, so each concrete helper must
     * decide how existing data moves between schema versions.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // SQLiteOpenHelper compares this version with the one stored in the database file to
            // decide whether onCreate or onUpgrade runs on first open.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only for a database with no stored
            // version, where none of these tables should exist yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping with ifExists true and then calling onCreate leaves every table empty at
            // the new version; an upgrade from 6 to 7, for example, loses all rows, whatever the
            // two versions are, and downgrades go to onDowngrade rather than here.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Registers each DAO class so AbstractDaoMaster builds its configuration into daoConfigMap;
     * sessions see only classes registered here, and because this happens in the constructor it is
     * complete before newSession can be called.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(HotelCityDao.class);
        registerDaoClass(InternationalHotelCityDao.class);
        registerDaoClass(ResidenceCityDao.class);
        registerDaoClass(InlandDestCityDao.class);
        registerDaoClass(HomePageCityDao.class);
        registerDaoClass(HotelIdHistoryDao.class);
        registerDaoClass(GuideForeignCityDao.class);
        registerDaoClass(FlightCityDao.class);
        registerDaoClass(GuideInlandCityDao.class);
        registerDaoClass(SceneryElectronTicketDao.class);
        registerDaoClass(POISearchKeywordDao.class);
        registerDaoClass(HotelGroupOrderDao.class);
        registerDaoClass(TravelOrderDao.class);
        registerDaoClass(VacationContrastListTableDao.class);
        registerDaoClass(GuideAreaForeignCityDao.class);
        registerDaoClass(SceneryOrderDao.class);
        registerDaoClass(TravelConsultantCityDao.class);
        registerDaoClass(TravelVacationKeywordDao.class);
        registerDaoClass(VisaResidentProvinceDao.class);
        registerDaoClass(SeckillAlarmDao.class);
        registerDaoClass(TravelKeywordDao.class);
        registerDaoClass(GuideAreaInlandCityDao.class);
        registerDaoClass(TravelCityDao.class);
        registerDaoClass(TrainCityDao.class);
        registerDaoClass(ChatHistoryDao.class);
        registerDaoClass(HotelOrderDao.class);
        registerDaoClass(UGCHistoryDao.class);
        registerDaoClass(FlightInternationalCityDao.class);
        registerDaoClass(InlandStartCityDao.class);
        registerDaoClass(VisaDestinationCountryDao.class);
        registerDaoClass(LocalPushDataDao.class);
        registerDaoClass(TrainHistoryDao.class);
        registerDaoClass(TrainOrderDao.class);
        registerDaoClass(SceneryCityDao.class);
    }
    
    /**
     * Uses the session identity scope, under which entities loaded through one session are cached
     * and returned as the same instances for the same key.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * Lets the caller choose the identity scope, such as IdentityScopeType.None to turn entity
     * caching off for this session.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
