/*
 * Maps InlandDestCity entities to inland_dest_city through TableDao. It has a Long _id key and
 * four String columns: city id, name, CityPY and hot. The static create and drop methods pass
 * TABLENAME, and for creation also the Properties class, to the inherited helpers.
 */
package com.qualerel.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.qualerel.db.DaoSession;
import com.qualerel.db.table.InlandDestCity;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "inland_dest_city" (国内目的地城市).
 */
public class InlandDestCityDao extends TableDao<InlandDestCity> {

    public static final String TABLENAME = "inland_dest_city";

    /**
     * Properties of entity InlandDestCity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only primary key, at ordinal 0 in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CityId = new Property(1, String.class, "cityId", false, "city_id");
        public final static Property CityName = new Property(2, String.class, "cityName", false, "city_name");
        public final static Property CityPY = new Property(3, String.class, "cityPY", false, "city_py");
        /**
         * Hot is kept as text, so filters must use String values.
         */
        public final static Property Hot = new Property(4, String.class, "hot", false, "hot");
    }

    public InlandDestCityDao(DaoConfig config) {
        // Forwards null as the session.
        this(config, null);
    }

    public InlandDestCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, InlandDestCity.class);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // The ifExists flag is passed through unchanged.
        dropTable(db, ifExists, TABLENAME);
    }
}
