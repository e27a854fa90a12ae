/*
 * Stores ticket records, each tied to an order id with a ticket number and a travel date, as
 * SceneryElectronTicket rows in scenery_electron_ticket through TableDao.
 */
package com.qualerel.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.qualerel.db.DaoSession;
import com.qualerel.db.table.SceneryElectronTicket;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "scenery_electron_ticket" (景点电子票).
 */
public class SceneryElectronTicketDao extends TableDao<SceneryElectronTicket> {

    public static final String TABLENAME = "scenery_electron_ticket";

    /**
     * Properties of entity SceneryElectronTicket.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderId = new Property(1, String.class, "orderId", false, "order_id");
        public final static Property TicketNo = new Property(2, String.class, "ticketNo", false, "ticket_no");
        /**
         * The travel date is kept as a String, so its column is TEXT and SQL comparisons on it
         * compare text rather than numbers.
         */
        public final static Property TravelDate = new Property(3, String.class, "travelDate", false, "travel_date");
    }

    public SceneryElectronTicketDao(DaoConfig config) {
        this(config, null);
    }

    public SceneryElectronTicketDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, SceneryElectronTicket.class);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false SQLite raises an error when scenery_electron_ticket is absent. With
        // ifExists true the drop does nothing in that case.
        dropTable(db, ifExists, TABLENAME);
    }
}
