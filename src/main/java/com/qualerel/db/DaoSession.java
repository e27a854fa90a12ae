/*
 * Builds one greenDAO session over a SQLite database, creating a DAO for each of 34 entity tables
 * and registering each under its entity class. For each DAO the constructor copies that DAO's
 * config from the given map, gives the copy a fresh identity scope of the requested type, builds
 * the DAO bound to this session and registers it. Six of those DAOs are also kept in final fields
 * with getters, while the other 28 are reachable only through the base session's registration. The
 * map must hold a config for every DAO class before the constructor runs.
 */
package com.qualerel.db;

import android.database.sqlite.SQLiteDatabase;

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
import com.qualerel.db.table.ChatHistory;
import com.qualerel.db.table.FlightCity;
import com.qualerel.db.table.FlightInternationalCity;
import com.qualerel.db.table.GuideAreaForeignCity;
import com.qualerel.db.table.GuideAreaInlandCity;
import com.qualerel.db.table.GuideForeignCity;
import com.qualerel.db.table.GuideInlandCity;
import com.qualerel.db.table.HomePageCity;
import com.qualerel.db.table.HotelCity;
import com.qualerel.db.table.HotelGroupOrder;
import com.qualerel.db.table.HotelIdHistory;
import com.qualerel.db.table.HotelOrder;
import com.qualerel.db.table.InlandDestCity;
import com.qualerel.db.table.InlandStartCity;
import com.qualerel.db.table.InternationalHotelCity;
import com.qualerel.db.table.LocalPushData;
import com.qualerel.db.table.POISearchKeyword;
import com.qualerel.db.table.ResidenceCity;
import com.qualerel.db.table.SceneryCity;
import com.qualerel.db.table.SceneryElectronTicket;
import com.qualerel.db.table.SceneryOrder;
import com.qualerel.db.table.SeckillAlarm;
import com.qualerel.db.table.TrainCity;
import com.qualerel.db.table.TrainHistory;
import com.qualerel.db.table.TrainOrder;
import com.qualerel.db.table.TravelCity;
import com.qualerel.db.table.TravelConsultantCity;
import com.qualerel.db.table.TravelKeyword;
import com.qualerel.db.table.TravelOrder;
import com.qualerel.db.table.TravelVacationKeyword;
import com.qualerel.db.table.UGCHistory;
import com.qualerel.db.table.VacationContrastListTable;
import com.qualerel.db.table.VisaDestinationCountry;
import com.qualerel.db.table.VisaResidentProvince;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * A session over the database: one DAO per table registered in {@link DaoMaster}, each with its
 * own copy of the config and an identity scope of the given type.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Assigned once in the constructor from register's return value; these six are the only DAOs
     * with their own getters.
     */
    private final ResidenceCityDao residenceCityDao;
    private final HomePageCityDao homePageCityDao;
    private final FlightCityDao flightCityDao;
    private final SeckillAlarmDao seckillAlarmDao;
    private final FlightInternationalCityDao flightInternationalCityDao;
    private final TrainOrderDao trainOrderDao;

    /**
     * A missing map entry for any DAO class makes clone throw a NullPointerException, so the
     * session is not built. The type decides entity caching: with Session each DAO gets its own
     * scope, and with None no entity cache is kept.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps the database that every DAO created below works on.
        super(db);
        // register returns the DAO it registered, so one expression both registers it and fills
        // the field.
        residenceCityDao = register(ResidenceCity.class, new ResidenceCityDao(clone(daoConfigMap, ResidenceCityDao.class, type), this));
        homePageCityDao = register(HomePageCity.class, new HomePageCityDao(clone(daoConfigMap, HomePageCityDao.class, type), this));
        flightCityDao = register(FlightCity.class, new FlightCityDao(clone(daoConfigMap, FlightCityDao.class, type), this));
        seckillAlarmDao = register(SeckillAlarm.class, new SeckillAlarmDao(clone(daoConfigMap, SeckillAlarmDao.class, type), this));
        flightInternationalCityDao = register(FlightInternationalCity.class, new FlightInternationalCityDao(clone(daoConfigMap, FlightInternationalCityDao.class, type), this));
        trainOrderDao = register(TrainOrder.class, new TrainOrderDao(clone(daoConfigMap, TrainOrderDao.class, type), this));
        // From here on the DAOs are only registered and no field keeps them; they are reached
        // through the base session's entity-class map, which its generic insert, update, load and
        // delete methods use.
        register(HotelCity.class, new HotelCityDao(clone(daoConfigMap, HotelCityDao.class, type), this));
        register(InternationalHotelCity.class, new InternationalHotelCityDao(clone(daoConfigMap, InternationalHotelCityDao.class, type), this));
        register(InlandDestCity.class, new InlandDestCityDao(clone(daoConfigMap, InlandDestCityDao.class, type), this));
        register(HotelIdHistory.class, new HotelIdHistoryDao(clone(daoConfigMap, HotelIdHistoryDao.class, type), this));
        register(GuideForeignCity.class, new GuideForeignCityDao(clone(daoConfigMap, GuideForeignCityDao.class, type), this));
        register(GuideInlandCity.class, new GuideInlandCityDao(clone(daoConfigMap, GuideInlandCityDao.class, type), this));
        register(SceneryElectronTicket.class, new SceneryElectronTicketDao(clone(daoConfigMap, SceneryElectronTicketDao.class, type), this));
        register(POISearchKeyword.class, new POISearchKeywordDao(clone(daoConfigMap, POISearchKeywordDao.class, type), this));
        register(HotelGroupOrder.class, new HotelGroupOrderDao(clone(daoConfigMap, HotelGroupOrderDao.class, type), this));
        register(TravelOrder.class, new TravelOrderDao(clone(daoConfigMap, TravelOrderDao.class, type), this));
        register(VacationContrastListTable.class, new VacationContrastListTableDao(clone(daoConfigMap, VacationContrastListTableDao.class, type), this));
        register(GuideAreaForeignCity.class, new GuideAreaForeignCityDao(clone(daoConfigMap, GuideAreaForeignCityDao.class, type), this));
        register(SceneryOrder.class, new SceneryOrderDao(clone(daoConfigMap, SceneryOrderDao.class, type), this));
        register(TravelConsultantCity.class, new TravelConsultantCityDao(clone(daoConfigMap, TravelConsultantCityDao.class, type), this));
        register(TravelVacationKeyword.class, new TravelVacationKeywordDao(clone(daoConfigMap, TravelVacationKeywordDao.class, type), this));
        register(VisaResidentProvince.class, new VisaResidentProvinceDao(clone(daoConfigMap, VisaResidentProvinceDao.class, type), this));
        register(TravelKeyword.class, new TravelKeywordDao(clone(daoConfigMap, TravelKeywordDao.class, type), this));
        register(GuideAreaInlandCity.class, new GuideAreaInlandCityDao(clone(daoConfigMap, GuideAreaInlandCityDao.class, type), this));
        register(TravelCity.class, new TravelCityDao(clone(daoConfigMap, TravelCityDao.class, type), this));
        register(TrainCity.class, new TrainCityDao(clone(daoConfigMap, TrainCityDao.class, type), this));
        register(ChatHistory.class, new ChatHistoryDao(clone(daoConfigMap, ChatHistoryDao.class, type), this));
        register(HotelOrder.class, new HotelOrderDao(clone(daoConfigMap, HotelOrderDao.class, type), this));
        register(UGCHistory.class, new UGCHistoryDao(clone(daoConfigMap, UGCHistoryDao.class, type), this));
        register(InlandStartCity.class, new InlandStartCityDao(clone(daoConfigMap, InlandStartCityDao.class, type), this));
        register(VisaDestinationCountry.class, new VisaDestinationCountryDao(clone(daoConfigMap, VisaDestinationCountryDao.class, type), this));
        register(LocalPushData.class, new LocalPushDataDao(clone(daoConfigMap, LocalPushDataDao.class, type), this));
        register(TrainHistory.class, new TrainHistoryDao(clone(daoConfigMap, TrainHistoryDao.class, type), this));
        // Adding a table takes one more line here with the entity class and its DAO class, plus a
        // config entry for that DAO class in the map.
        register(SceneryCity.class, new SceneryCityDao(clone(daoConfigMap, SceneryCityDao.class, type), this));
    }

    /**
     * Works on a copy, so the shared map's configs stay untouched and each session keeps its own
     * identity scope even when several sessions are built from one map.
     */
    private static DaoConfig clone(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                   Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        // Replaces whatever scope the copy carried with a new one of the given type; for None the
        // scope is set to null.
        config.initIdentityScope(type);
        return config;
    }

    /**
     * The type parameters tie the DAO to its entity class, so a DAO cannot be registered under
     * another entity type, and the DAO is returned unchanged for use in an assignment.
     */
    private <T, D extends AbstractDao<T, ?>> D register(Class<T> entityClass, D dao) {
        registerDao(entityClass, dao);
        return dao;
    }

    /**
     * Returns the instance built in the constructor, which is never null once the session exists
     * and is the same object the base session uses for ResidenceCity entities.
     */
    public ResidenceCityDao getResidenceCityDao() {
        return residenceCityDao;
    }

    public HomePageCityDao getHomePageCityDao() {
        return homePageCityDao;
    }

    public FlightCityDao getFlightCityDao() {
        return flightCityDao;
    }

    public SeckillAlarmDao getSeckillAlarmDao() {
        return seckillAlarmDao;
    }

    public FlightInternationalCityDao getFlightInternationalCityDao() {
        return flightInternationalCityDao;
    }

    /**
     * Likewise returns the registered TrainOrder DAO, the same instance the base session's generic
     * operations use for TrainOrder entities.
     */
    public TrainOrderDao getTrainOrderDao() {
        return trainOrderDao;
    }
}
