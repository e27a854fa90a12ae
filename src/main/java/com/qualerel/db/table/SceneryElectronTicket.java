/*
 * Row of scenery_electron_ticket: id, order id, ticket number and a travel date held as a String.
 */
package com.qualerel.db.table;

/**
 * 景点电子票 (table "scenery_electron_ticket").
 */
public class SceneryElectronTicket {
    private Long id;
    private String orderId;
    private String ticketNo;
    private String travelDate;
}
