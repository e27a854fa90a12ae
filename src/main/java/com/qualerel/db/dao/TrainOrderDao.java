/*
 * Persists TrainOrder entities in train_order through TableDao. Order ids, train number, stations,
 * price and state are text columns, and the booking, departure and expiry times are integer
 * columns. The property ordinals 0 to 11 fix the column order the base class binds and reads by.
 */
package com.qualerel.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.qualerel.db.DaoSession;
import com.qualerel.db.table.TrainOrder;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "train_order" (火车票订单).
 */
public class TrainOrderDao extends TableDao<TrainOrder> {

    public static final String TABLENAME = "train_order";

    /**
     * Properties of entity TrainOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Unlike the other tables, the column names here equal the camel-case property names. Raw
         * SQL must therefore use orderId rather than order_id, and Properties.OrderId.columnName
         * always gives the right name.
         */
        public final static Property OrderId = new Property(1, String.class, "orderId", false, "orderId");
        public final static Property OrderSerId = new Property(2, String.class, "orderSerId", false, "orderSerId");
        public final static Property BookDateTime = new Property(3, Long.class, "bookDateTime", false, "bookDateTime");
        public final static Property FromDateTime = new Property(4, Long.class, "fromDateTime", false, "fromDateTime");
        /**
         * All three time properties are Long, so they become INTEGER columns and compare
         * numerically, unlike Price below, which is text.
         */
        public final static Property ExpireDateTime = new Property(5, Long.class, "expireDateTime", false, "expireDateTime");
        public final static Property TrainNo = new Property(6, String.class, "trainNo", false, "trainNo");
        public final static Property FromCn = new Property(7, String.class, "fromCn", false, "fromCn");
        public final static Property ToCn = new Property(8, String.class, "toCn", false, "toCn");
        public final static Property Price = new Property(9, String.class, "price", false, "price");
        public final static Property OrderStateCode = new Property(10, String.class, "orderStateCode", false, "orderStateCode");
        public final static Property OrderState = new Property(11, String.class, "orderState", false, "orderState");
    }

    public TrainOrderDao(DaoConfig config) {
        this(config, null);
    }

    public TrainOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, TrainOrder.class);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Column order in the created table follows the ordinals, from _id first to orderState
        // twelfth, and no column has a snake-case name.
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
