package com.qualerel.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.qualerel.db.DaoSession;
import com.qualerel.db.table.TrainHistory;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "train_history" (火车票查询历史).
 */
public class TrainHistoryDao extends TableDao<TrainHistory> {

    public static final String TABLENAME = "train_history";

    /**
     * Properties of entity TrainHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FromCn = new Property(1, String.class, "fromCn", false, "from_cn");
        public final static Property ToCn = new Property(2, String.class, "toCn", false, "to_cn");
        public final static Property CreatTime = new Property(3, Long.class, "creatTime", false, "creat_time");
    }

    public TrainHistoryDao(DaoConfig config) {
        this(config, null);
    }

    public TrainHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, TrainHistory.class);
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
