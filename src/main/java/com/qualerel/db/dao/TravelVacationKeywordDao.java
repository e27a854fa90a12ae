/*
 * Maps TravelVacationKeyword objects to rows of a seven-column SQLite table with no primary key,
 * using greenDAO's AbstractDao. Properties gives each field an ordinal. That ordinal is the
 * zero-based cursor column read in readEntity, and one less than the bind index written in
 * bindValues, so those methods and createTable must keep the same order. Every column is nullable,
 * so a field is bound only when non-null and read back as null when its column is NULL. Because
 * the key type is Void, readKey, getKey and updateKeyAfterInsert all return null, and rows cannot
 * be singled out by key.
 */
package com.qualerel.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.qualerel.db.DaoSession;
import com.qualerel.db.table.TravelVacationKeyword;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "travel_vacation_keyword".
*/
public class TravelVacationKeywordDao extends AbstractDao<TravelVacationKeyword, Void> {

    public static final String TABLENAME = "travel_vacation_keyword";

    /**
     * Properties of entity TravelVacationKeyword.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Ordinal 0 maps to column ac_cid; the false flag marks it as not a primary key, and no
         * property of this entity sets that flag.
         */
        public final static Property AcCId = new Property(0, String.class, "acCId", false, "ac_cid");
        public final static Property AcKw = new Property(1, String.class, "acKw", false, "ac_kw");
        public final static Property AcLbId = new Property(2, String.class, "acLbId", false, "ac_lbid");
        public final static Property AcSw = new Property(3, String.class, "acSw", false, "ac_sw");
        public final static Property AcType = new Property(4, String.class, "acType", false, "ac_type");
        public final static Property Mark = new Property(5, String.class, "mark", false, "mark");
        /**
         * Boxed Long, so a row may hold no creation time; it is stored in an INTEGER column.
         */
        public final static Property CreatTime = new Property(6, Long.class, "creatTime", false, "creat_time");
    };


    public TravelVacationKeywordDao(DaoConfig config) {
        super(config);
    }
    
    public TravelVacationKeywordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'travel_vacation_keyword' (" + //
                "'ac_cid' TEXT," + // 0: acCId
                "'ac_kw' TEXT," + // 1: acKw
                "'ac_lbid' TEXT," + // 2: acLbId
                "'ac_sw' TEXT," + // 3: acSw
                "'ac_type' TEXT," + // 4: acType
                "'mark' TEXT," + // 5: mark
                "'creat_time' INTEGER);"); // 6: creatTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'travel_vacation_keyword'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TravelVacationKeyword entity) {
        // Resets every parameter to NULL, so a field skipped below because it is null is stored as
        // NULL rather than keeping a value bound for an earlier entity.
        stmt.clearBindings();
 
        String acCId = entity.getAcCId();
        if (acCId != null) {
            // SQLite bind indexes start at 1, so property ordinal 0 binds at index 1.
            stmt.bindString(1, acCId);
        }
 
        String acKw = entity.getAcKw();
        if (acKw != null) {
            stmt.bindString(2, acKw);
        }
 
        String acLbId = entity.getAcLbId();
        if (acLbId != null) {
            stmt.bindString(3, acLbId);
        }
 
        String acSw = entity.getAcSw();
        if (acSw != null) {
            stmt.bindString(4, acSw);
        }
 
        String acType = entity.getAcType();
        if (acType != null) {
            stmt.bindString(5, acType);
        }
 
        String mark = entity.getMark();
        if (mark != null) {
            // Example: Mark has ordinal 5, so it binds at index 6, which is the sixth column,
            // mark, in createTable.
            stmt.bindString(6, mark);
        }
 
        Long creatTime = entity.getCreatTime();
        if (creatTime != null) {
            // The Long is unboxed only after the null check, so a null creatTime cannot throw
            // here.
            stmt.bindLong(7, creatTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public TravelVacationKeyword readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row; with offset 3, acCId
        // comes from column 3 and creatTime from column 9.
        TravelVacationKeyword entity = new TravelVacationKeyword( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // acCId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // acKw
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // acLbId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // acSw
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // acType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mark
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // creatTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TravelVacationKeyword entity, int offset) {
        // Refills an existing object in place, with the same column order and null handling as the
        // constructor path above.
        entity.setAcCId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAcKw(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAcLbId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAcSw(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAcType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreatTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(TravelVacationKeyword entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(TravelVacationKeyword entity) {
        // With no key, no entity can be identified, so key-based loads and deletes have nothing to
        // match on.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells the base class that entity objects have setters and may be changed in place, as
        // the refilling readEntity above does.
        return true;
    }
    
}
