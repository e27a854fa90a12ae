/*
 * Binds the VisaDestinationCountry entity to the "visa_destination_country" SQLite table through
 * TableDao. Properties lists the five columns as greenDAO Property objects. The static createTable
 * and dropTable pass the table name to the helpers inherited from TableDao, and createTable also
 * passes Properties.class.
 */
package com.qualerel.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.qualerel.db.DaoSession;
import com.qualerel.db.table.VisaDestinationCountry;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "visa_destination_country" (签证目的地国家).
 */
public class VisaDestinationCountryDao extends TableDao<VisaDestinationCountry> {

    public static final String TABLENAME = "visa_destination_country";

    /**
     * Properties of entity VisaDestinationCountry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key, ordinal 0, stored in column "_id". The other properties take ordinals 1 to
         * 4 in declaration order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CountryId = new Property(1, String.class, "countryId", false, "country_id");
        public final static Property CountryName = new Property(2, String.class, "countryName", false, "country_name");
        public final static Property CountryPY = new Property(3, String.class, "countryPY", false, "country_py");
        /**
         * Hot is a String column, not a boolean or a number.
         */
        public final static Property Hot = new Property(4, String.class, "hot", false, "hot");
    }

    public VisaDestinationCountryDao(DaoConfig config) {
        // Delegates with a null DaoSession.
        this(config, null);
    }

    public VisaDestinationCountryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, VisaDestinationCountry.class);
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
