/*
 * Maps HomePageCity entities to home_page_city through TableDao. Apart from the Long _id key, the
 * Properties class lists twelve String columns. Ten of them form id and name pairs for country,
 * province, city, area and scenery, and the other two are a display name and a category field.
 * createTable gives TABLENAME and the Properties class to the inherited helper, and dropTable
 * gives TABLENAME alone.
 */
package com.qualerel.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.qualerel.db.DaoSession;
import com.qualerel.db.table.HomePageCity;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "home_page_city" (首页城市).
 */
public class HomePageCityDao extends TableDao<HomePageCity> {

    public static final String TABLENAME = "home_page_city";

    /**
     * Properties of entity HomePageCity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key at ordinal 0 maps to _id and is the only primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Each level stores its id and name as two adjacent String columns, so ordinals 1 to 10
         * run country, province, city, area and scenery in that order.
         */
        public final static Property CountryId = new Property(1, String.class, "countryId", false, "country_id");
        public final static Property CountryName = new Property(2, String.class, "countryName", false, "country_name");
        public final static Property ProvinceId = new Property(3, String.class, "provinceId", false, "province_id");
        public final static Property ProvinceName = new Property(4, String.class, "provinceName", false, "province_name");
        public final static Property CityId = new Property(5, String.class, "cityId", false, "city_id");
        public final static Property CityName = new Property(6, String.class, "cityName", false, "city_name");
        public final static Property AreaId = new Property(7, String.class, "areaId", false, "area_id");
        public final static Property AreaName = new Property(8, String.class, "areaName", false, "area_name");
        public final static Property SceneryId = new Property(9, String.class, "sceneryId", false, "scenery_id");
        public final static Property SceneryName = new Property(10, String.class, "sceneryName", false, "scenery_name");
        /**
         * Display name is kept in its own column next to the five name columns.
         */
        public final static Property DisplayName = new Property(11, String.class, "displayName", false, "display_name");
        /**
         * Both the property name and the column name are spelled categary, so queries and raw SQL
         * must use that exact spelling.
         */
        public final static Property Categary = new Property(12, String.class, "categary", false, "categary");
    }

    public HomePageCityDao(DaoConfig config) {
        // Passes null as the session.
        this(config, null);
    }

    public HomePageCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, HomePageCity.class);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // All thirteen columns reach the helper through Properties.class.
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
