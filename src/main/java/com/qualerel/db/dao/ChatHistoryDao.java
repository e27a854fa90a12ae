package com.qualerel.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.qualerel.db.DaoSession;
import com.qualerel.db.table.ChatHistory;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "chat_history" (聊天记录).
 */
public class ChatHistoryDao extends TableDao<ChatHistory> {

    public static final String TABLENAME = "chat_history";

    /**
     * Properties of entity ChatHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "user_id");
        public final static Property Content = new Property(2, String.class, "content", false, "content");
        public final static Property CreatTime = new Property(3, Long.class, "creatTime", false, "creat_time");
    }

    public ChatHistoryDao(DaoConfig config) {
        this(config, null);
    }

    public ChatHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, ChatHistory.class);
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
