/*
 * Maps HotelIdHistory entities to hotel_id_history through TableDao. Each row holds a Long _id
 * key, a hotel id and name as Strings, and a Long creation time. createTable gives TABLENAME and
 * the Properties class to the inherited helper, and dropTable gives TABLENAME alone.
 */
package com.qualerel.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.qualerel.db.DaoSession;
import com.qualerel.db.table.HotelIdHistory;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "hotel_id_history" (酒店浏览历史).
 */
public class HotelIdHistoryDao extends TableDao<HotelIdHistory> {

    public static final String TABLENAME = "hotel_id_history";

    /**
     * Properties of entity HotelIdHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only primary key, at ordinal 0 in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HotelId = new Property(1, String.class, "hotelId", false, "hotel_id");
        public final static Property HotelName = new Property(2, String.class, "hotelName", false, "hotel_name");
        /**
         * Stored as a Long, so rows can be ordered by it numerically. The spelling creat is used
         * in the property name and in the column name creat_time.
         */
        public final static Property CreatTime = new Property(3, Long.class, "creatTime", false, "creat_time");
    }

    public HotelIdHistoryDao(DaoConfig config) {
        // Forwards null as the session.
        this(config, null);
    }

    public HotelIdHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, HotelIdHistory.class);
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
