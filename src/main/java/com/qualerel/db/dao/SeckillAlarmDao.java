package com.qualerel.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.qualerel.db.DaoSession;
import com.qualerel.db.table.SeckillAlarm;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "seckill_alarm" (秒杀提醒).
 */
public class SeckillAlarmDao extends TableDao<SeckillAlarm> {

    public static final String TABLENAME = "seckill_alarm";

    /**
     * Properties of entity SeckillAlarm.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ActivityUrl = new Property(1, String.class, "activityUrl", false, "activity_url");
    }

    public SeckillAlarmDao(DaoConfig config) {
        this(config, null);
    }

    public SeckillAlarmDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, SeckillAlarm.class);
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
