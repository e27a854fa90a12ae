/*
 * Maps FlightCity entities to the flight_city table through the TableDao base class, which gets
 * the entity class from the constructors. The nested Properties class lists every column with its
 * ordinal, Java type, property name, primary-key flag and SQL column name. The static createTable
 * passes that class together with TABLENAME to the inherited helper, so the constant and the
 * property list must stay in step.
 */
package com.qualerel.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.qualerel.db.DaoSession;
import com.qualerel.db.table.FlightCity;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "flight_city" (机票国内城市).
 */
public class FlightCityDao extends TableDao<FlightCity> {

    /**
     * Both createTable and dropTable take the table name from this constant, so changing it
     * changes the table both of them touch.
     */
    public static final String TABLENAME = "flight_city";

    /**
     * Properties of entity FlightCity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The text columns use ordinals 0 to 9 with no gaps, so a new column would take the next
         * free ordinal and the key would have to move.
         */
        public final static Property CityName = new Property(0, String.class, "cityName", false, "city_name");
        public final static Property CityCode = new Property(1, String.class, "cityCode", false, "city_code");
        public final static Property AirportName = new Property(2, String.class, "airportName", false, "airport_name");
        public final static Property AirportShortName = new Property(3, String.class, "airportShortName", false, "airport_short_name");
        public final static Property AirportCode = new Property(4, String.class, "airportCode", false, "airport_code");
        public final static Property Hot = new Property(5, String.class, "hot", false, "hot");
        public final static Property CityPY = new Property(6, String.class, "cityPY", false, "city_py");
        public final static Property CityPYS = new Property(7, String.class, "cityPYS", false, "city_pys");
        public final static Property CityPYF = new Property(8, String.class, "cityPYF", false, "city_pyf");
        public final static Property CityENName = new Property(9, String.class, "cityENName", false, "city_en_name");
        /**
         * Unlike most tables in this package, the key comes last here at ordinal 10, after the ten
         * String columns. It is the only property flagged as primary key and maps to the _id
         * column.
         */
        public final static Property Id = new Property(10, Long.class, "id", true, "_id");
    }

    public FlightCityDao(DaoConfig config) {
        // Passes null as the session, so this form builds the DAO without any DaoSession.
        this(config, null);
    }

    public FlightCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, FlightCity.class);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The helper gets the Properties class itself rather than a column list.
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // The ifExists flag is passed through unchanged.
        dropTable(db, ifExists, TABLENAME);
    }
}
