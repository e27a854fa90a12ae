/*
 * Holds string constants shared by the travel card screens.
 */
package com.qualerel.lib.serv.module.payment.travelcard;

public class TravelCard {
    /**
     * 首页h5标签位
     */
    public static final String TRAVEL_CARD_INDEX = "lyk_index";
    public static final String TRAVEL_CARD_PROJECT_TAG = "travelcard";

}
