package com.qualerel.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.qualerel.db.DaoSession;
import com.qualerel.db.table.TravelKeyword;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "travel_keyword" (周边游搜索关键字).
 */
public class TravelKeywordDao extends TableDao<TravelKeyword> {

    public static final String TABLENAME = "travel_keyword";

    /**
     * Properties of entity TravelKeyword.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Keyword = new Property(1, String.class, "keyword", false, "keyword");
        public final static Property CreatTime = new Property(2, Long.class, "creatTime", false, "creat_time");
    }

    public TravelKeywordDao(DaoConfig config) {
        this(config, null);
    }

    public TravelKeywordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, TravelKeyword.class);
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
