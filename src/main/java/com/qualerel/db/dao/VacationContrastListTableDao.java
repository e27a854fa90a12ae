/*
 * Persists VacationContrastListTable objects in an SQLite table keyed by an auto-incremented _id,
 * using greenDAO's AbstractDao with Long keys. On insert, bindValues leaves _id NULL when the
 * entity has no id, so SQLite assigns a rowid. updateKeyAfterInsert then copies that rowid back,
 * and getKey can later find the row by it. Eight columns, _id included, are declared NOT NULL or
 * primary key and are bound and read directly. The last three are optional strings. A unique index
 * on create_time allows no two rows to share a createTime value.
 */
package com.qualerel.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.qualerel.db.DaoSession;
import com.qualerel.db.table.VacationContrastListTable;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "vacation_contrast_list_table".
*/
public class VacationContrastListTableDao extends AbstractDao<VacationContrastListTable, Long> {

    public static final String TABLENAME = "vacation_contrast_list_table";

    /**
     * Properties of entity VacationContrastListTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * This is the only property flagged true as primary key; its column _id is the INTEGER
         * PRIMARY KEY.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LineId = new Property(1, String.class, "lineId", false, "line_id");
        public final static Property LineType = new Property(2, String.class, "lineType", false, "line_type");
        public final static Property LineName = new Property(3, String.class, "lineName", false, "line_name");
        public final static Property LinePrice = new Property(4, String.class, "linePrice", false, "line_price");
        public final static Property ImageUrl = new Property(5, String.class, "imageUrl", false, "image_url");
        /**
         * Primitive int, so the entity always holds a value for this NOT NULL column; nothing here
         * limits it to 0 or 1.
         */
        public final static Property IsSelected = new Property(6, int.class, "isSelected", false, "is_selected");
        /**
         * Primitive long, always bound, and covered by the unique index built in createTable.
         */
        public final static Property CreateTime = new Property(7, long.class, "createTime", false, "create_time");
        public final static Property ActivityId = new Property(8, String.class, "activityId", false, "activity_id");
        public final static Property PeriodsId = new Property(9, String.class, "periodsId", false, "periods_id");
        /**
         * Ordinal 10 maps to bind index 11 and to cursor column offset + 10.
         */
        public final static Property LineOriginalPrice = new Property(10, String.class, "lineOriginalPrice", false, "line_original_price");
    };


    public VacationContrastListTableDao(DaoConfig config) {
        super(config);
    }
    
    public VacationContrastListTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the _id of a deleted row. The unique index
        // created next takes the same IF NOT EXISTS prefix, and it makes an insert with an
        // existing create_time fail with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "'vacation_contrast_list_table' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'line_id' TEXT NOT NULL ," + // 1: lineId
                "'line_type' TEXT NOT NULL ," + // 2: lineType
                "'line_name' TEXT NOT NULL ," + // 3: lineName
                "'line_price' TEXT NOT NULL ," + // 4: linePrice
                "'image_url' TEXT NOT NULL ," + // 5: imageUrl
                "'is_selected' INTEGER NOT NULL ," + // 6: isSelected
                "'create_time' INTEGER NOT NULL ," + // 7: createTime
                "'activity_id' TEXT," + // 8: activityId
                "'periods_id' TEXT," + // 9: periodsId
                "'line_original_price' TEXT);"); // 10: lineOriginalPrice
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "create_time ON vacation_contrast_list_table" +
                " (create_time);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // SQLite drops the create_time index together with the table, so no separate statement is
        // needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'vacation_contrast_list_table'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, VacationContrastListTable entity) {
        // Resets all parameters, so a null id or optional string stays NULL rather than carrying a
        // value from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id NULL so SQLite picks the next rowid; a set id is inserted as
            // that exact key.
            stmt.bindLong(1, id);
        }
        // Android's bindString throws IllegalArgumentException on null, so each of these five
        // fields must be set before insert or update.
        stmt.bindString(2, entity.getLineId());
        stmt.bindString(3, entity.getLineType());
        stmt.bindString(4, entity.getLineName());
        stmt.bindString(5, entity.getLinePrice());
        stmt.bindString(6, entity.getImageUrl());
        // The int widens to long for binding into the is_selected column at index 7.
        stmt.bindLong(7, entity.getIsSelected());
        // Example: createTime has ordinal 7, so it binds at index 8 and is read back from offset +
        // 7.
        stmt.bindLong(8, entity.getCreateTime());
 
        String activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindString(9, activityId);
        }
 
        String periodsId = entity.getPeriodsId();
        if (periodsId != null) {
            stmt.bindString(10, periodsId);
        }
 
        String lineOriginalPrice = entity.getLineOriginalPrice();
        if (lineOriginalPrice != null) {
            // Index 11 is the last column; it stays NULL when lineOriginalPrice is null.
            stmt.bindString(11, lineOriginalPrice);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the row; a NULL there reads as
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VacationContrastListTable readEntity(Cursor cursor, int offset) {
        // Columns 1 through 7 are read without isNull because createTable declares them NOT NULL;
        // only id and the last three can come back null.
        VacationContrastListTable entity = new VacationContrastListTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // lineId
            cursor.getString(offset + 2), // lineType
            cursor.getString(offset + 3), // lineName
            cursor.getString(offset + 4), // linePrice
            cursor.getString(offset + 5), // imageUrl
            cursor.getInt(offset + 6), // isSelected
            cursor.getLong(offset + 7), // createTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // activityId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // periodsId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // lineOriginalPrice
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VacationContrastListTable entity, int offset) {
        // Refreshes an existing object in place, in the same column order and with the same null
        // handling as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLineId(cursor.getString(offset + 1));
        entity.setLineType(cursor.getString(offset + 2));
        entity.setLineName(cursor.getString(offset + 3));
        entity.setLinePrice(cursor.getString(offset + 4));
        entity.setImageUrl(cursor.getString(offset + 5));
        entity.setIsSelected(cursor.getInt(offset + 6));
        entity.setCreateTime(cursor.getLong(offset + 7));
        entity.setActivityId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPeriodsId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLineOriginalPrice(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(VacationContrastListTable entity, long rowId) {
        // rowId is the value SQLite gave _id, so storing it links the object to its row for later
        // key-based update, delete or refresh.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VacationContrastListTable entity) {
        if(entity != null) {
            // Yields null for a null entity and for one never inserted that has no id.
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells the base class that entities may be changed in place through their setters, as
        // setId and the refilling readEntity do.
        return true;
    }
    
}
