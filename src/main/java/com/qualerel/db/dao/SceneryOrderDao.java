/*
 * Persists SceneryOrder entities in scenery_order, with order ids, price and state as text columns
 * and the booking time as an integer column. TableDao derives the schema from Properties and maps
 * each column to the entity field named by the same property.
 */
package com.qualerel.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.qualerel.db.DaoSession;
import com.qualerel.db.table.SceneryOrder;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "scenery_order" (景点订单).
 */
public class SceneryOrderDao extends TableDao<SceneryOrder> {

    public static final String TABLENAME = "scenery_order";

    /**
     * Properties of entity SceneryOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderId = new Property(1, String.class, "orderId", false, "order_id");
        public final static Property OrderSerId = new Property(2, String.class, "orderSerId", false, "order_ser_id");
        /**
         * Price is a String and so a TEXT column. Ordering by it sorts as text, so for example "9"
         * comes after "10".
         */
        public final static Property Price = new Property(3, String.class, "price", false, "price");
        public final static Property OrderStateCode = new Property(4, String.class, "orderStateCode", false, "order_state_code");
        public final static Property OrderState = new Property(5, String.class, "orderState", false, "order_state");
        /**
         * Long maps to INTEGER. readEntity reads the value with getLong, or sets null on the
         * entity field when the column is NULL and the field is an object type.
         */
        public final static Property BookDateTime = new Property(6, Long.class, "bookDateTime", false, "book_date_time");
    }

    public SceneryOrderDao(DaoConfig config) {
        this(config, null);
    }

    public SceneryOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, SceneryOrder.class);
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
