/*
 * Stores UGCHistory objects in a three-column SQLite table without a primary key, using greenDAO's
 * AbstractDao. tableName and content are NOT NULL and are bound and read with no null checks.
 * creatTime is optional and handled as a boxed Long. Property ordinals equal cursor columns and
 * are one less than bind indexes, so createTable, bindValues and both readEntity methods must keep
 * the same order.
 */
package com.qualerel.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.qualerel.db.DaoSession;
import com.qualerel.db.table.UGCHistory;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ugc_history".
*/
public class UGCHistoryDao extends AbstractDao<UGCHistory, Void> {

    public static final String TABLENAME = "ugc_history";

    /**
     * Properties of entity UGCHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * The Java name is tableName and the column is table_name; it holds data and is separate
         * from the SQL table this DAO manages.
         */
        public final static Property TableName = new Property(0, String.class, "tableName", false, "table_name");
        public final static Property Content = new Property(1, String.class, "content", false, "content");
        public final static Property CreatTime = new Property(2, Long.class, "creatTime", false, "creat_time");
    };


    public UGCHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public UGCHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL constraints on table_name and content are why the bind and read code below
        // skips null checks for those two columns.
        db.execSQL("CREATE TABLE " + constraint + "'ugc_history' (" + //
                "'table_name' TEXT NOT NULL ," + // 0: tableName
                "'content' TEXT NOT NULL ," + // 1: content
                "'creat_time' INTEGER);"); // 2: creatTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ugc_history'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UGCHistory entity) {
        // Resets all parameters, so an absent creatTime is stored as NULL rather than a value left
        // over from an earlier entity.
        stmt.clearBindings();
        // Android's bindString rejects null with an IllegalArgumentException, so a UGCHistory
        // without tableName or content fails here before any SQL runs.
        stmt.bindString(1, entity.getTableName());
        stmt.bindString(2, entity.getContent());
 
        Long creatTime = entity.getCreatTime();
        if (creatTime != null) {
            // Index 3 is the third column, creat_time; it is left unbound when null.
            stmt.bindLong(3, creatTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public UGCHistory readEntity(Cursor cursor, int offset) {
        // Columns 0 and 1 are read without isNull because the schema does not allow NULL there;
        // only creatTime at offset + 2 can come back null.
        UGCHistory entity = new UGCHistory( //
            cursor.getString(offset + 0), // tableName
            cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // creatTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UGCHistory entity, int offset) {
        // Updates an existing object in place, in the same column order as the constructor path.
        entity.setTableName(cursor.getString(offset + 0));
        entity.setContent(cursor.getString(offset + 1));
        entity.setCreatTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(UGCHistory entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(UGCHistory entity) {
        // The key type is Void, so no entity has an identity key.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
