/*
 * Keeps search keywords with their city id and creation time in poi_search_keyword, one
 * POISearchKeyword entity per row, using TableDao's reflective mapping.
 */
package com.qualerel.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.qualerel.db.DaoSession;
import com.qualerel.db.table.POISearchKeyword;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "poi_search_keyword" (地图搜索关键字).
 */
public class POISearchKeywordDao extends TableDao<POISearchKeyword> {

    public static final String TABLENAME = "poi_search_keyword";

    /**
     * Properties of entity POISearchKeyword.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 fix the column order of the created table and the cursor offsets
         * TableDao reads from, so a new property must take the next free ordinal.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Keyword = new Property(1, String.class, "keyword", false, "keyword");
        public final static Property CityId = new Property(2, String.class, "cityId", false, "city_id");
        /**
         * The name creatTime must match the entity's field spelling exactly. TableDao looks the
         * field up by this string and throws a DaoException when none is found.
         */
        public final static Property CreatTime = new Property(3, Long.class, "creatTime", false, "creat_time");
    }

    public POISearchKeywordDao(DaoConfig config) {
        this(config, null);
    }

    public POISearchKeywordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, POISearchKeyword.class);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
