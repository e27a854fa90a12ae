/*
 * Stores push message records as LocalPushData rows in local_push_data and leaves all SQL
 * building, binding and cursor reading to TableDao. Title, content and url are text columns, and
 * the push time is the only numeric column besides the key.
 */
package com.qualerel.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.qualerel.db.DaoSession;
import com.qualerel.db.table.LocalPushData;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "local_push_data" (本地push数据).
 */
public class LocalPushDataDao extends TableDao<LocalPushData> {

    public static final String TABLENAME = "local_push_data";

    /**
     * Properties of entity LocalPushData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the key, so TableDao makes its column INTEGER PRIMARY KEY AUTOINCREMENT. After an
         * insert, TableDao writes the new row id back into the entity's id field.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PushId = new Property(1, String.class, "pushId", false, "push_id");
        public final static Property Title = new Property(2, String.class, "title", false, "title");
        public final static Property Content = new Property(3, String.class, "content", false, "content");
        public final static Property Url = new Property(4, String.class, "url", false, "url");
        /**
         * Declared Long, so sqlType gives INTEGER and readEntity reads the value back with
         * getLong. A null pushTime is left unbound and stored as NULL.
         */
        public final static Property PushTime = new Property(5, Long.class, "pushTime", false, "push_time");
    }

    public LocalPushDataDao(DaoConfig config) {
        this(config, null);
    }

    public LocalPushDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, LocalPushData.class);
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
