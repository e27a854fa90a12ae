/*
 * Binds the VisaResidentProvince entity to the "visa_resident_province" SQLite table through
 * TableDao. Properties lists four columns as greenDAO Property objects. The static createTable and
 * dropTable pass the table name to the helpers inherited from TableDao, and createTable also
 * passes Properties.class.
 */
package com.qualerel.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.qualerel.db.DaoSession;
import com.qualerel.db.table.VisaResidentProvince;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "visa_resident_province" (签证常驻省份).
 */
public class VisaResidentProvinceDao extends TableDao<VisaResidentProvince> {

    public static final String TABLENAME = "visa_resident_province";

    /**
     * Properties of entity VisaResidentProvince.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key at ordinal 0, in column "_id". ProvinceId, ProvinceName and ProvincePY
         * follow at ordinals 1 to 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProvinceId = new Property(1, String.class, "provinceId", false, "province_id");
        public final static Property ProvinceName = new Property(2, String.class, "provinceName", false, "province_name");
        public final static Property ProvincePY = new Property(3, String.class, "provincePY", false, "province_py");
    }

    public VisaResidentProvinceDao(DaoConfig config) {
        // Delegates with a null DaoSession.
        this(config, null);
    }

    public VisaResidentProvinceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, VisaResidentProvince.class);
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
