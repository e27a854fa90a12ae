/*
 * String keys shared by the activity and the fragment for intent extras and fragment arguments.
 */
package com.qualerel.lib.serv.module.comment.tripadviser;

public class TripAdviserConstants {
    public static final String TRIP_ADVISER_ENUM = "tripAdviserEnum";
    public static final String PRODUCT_ID = "productId";
    public static final String PROJECT_ID = "projectId";
}
