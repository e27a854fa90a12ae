/*
 * Maps FlightInternationalCity entities to flight_international_city through TableDao, and the
 * constructors pass the entity class up to it. Properties is a smaller set of columns than
 * flight_city: it keeps the city name, airport code, hot flag, the three CityPY fields and the
 * English name, but it has no city code and no airport names. createTable gives TABLENAME and the
 * Properties class to the inherited helper, and dropTable gives it TABLENAME only.
 */
package com.qualerel.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.qualerel.db.DaoSession;
import com.qualerel.db.table.FlightInternationalCity;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "flight_international_city" (机票国际城市).
 */
public class FlightInternationalCityDao extends TableDao<FlightInternationalCity> {

    public static final String TABLENAME = "flight_international_city";

    /**
     * Properties of entity FlightInternationalCity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The seven String columns take ordinals 0 to 6 in the order they are declared.
         */
        public final static Property CityName = new Property(0, String.class, "cityName", false, "city_name");
        public final static Property AirportCode = new Property(1, String.class, "airportCode", false, "airport_code");
        public final static Property Hot = new Property(2, String.class, "hot", false, "hot");
        public final static Property CityPY = new Property(3, String.class, "cityPY", false, "city_py");
        public final static Property CityPYS = new Property(4, String.class, "cityPYS", false, "city_pys");
        public final static Property CityPYF = new Property(5, String.class, "cityPYF", false, "city_pyf");
        public final static Property CityENName = new Property(6, String.class, "cityENName", false, "city_en_name");
        /**
         * As in flight_city, the key sits last, here at ordinal 7, and it is the only primary key,
         * stored in _id.
         */
        public final static Property Id = new Property(7, Long.class, "id", true, "_id");
    }

    public FlightInternationalCityDao(DaoConfig config) {
        // Forwards null as the session.
        this(config, null);
    }

    public FlightInternationalCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, FlightInternationalCity.class);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Any column added to Properties reaches this call through Properties.class.
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
