/*
 * Carries one of four kinds of change to a traveler's documents: add, delete, replace or active
 * time. The constructor is private, so instances come only from the factory methods. A receiver
 * reads getEventType and compares it with the TYPE_ constants.
 */
package com.qualerel.lib.serv.module.traveler.entity.obj;

public class TravelerIdentificationEvent {

    public static final int TYPE_ADD = 1;
    public static final int TYPE_DEL = 2;
    public static final int TYPE_REPLACE = 3;
    public static final int TYPE_ACTIVE_TIME = 4;

    /**
     * Set once by the constructor to one of TYPE_ADD through TYPE_ACTIVE_TIME (1 to 4) and never
     * changed.
     */
    private int mEventType;

    private TravelerIdentificationEvent(int event) {
        mEventType = event;
    }

    public static TravelerIdentificationEvent addEvent() {
        return new TravelerIdentificationEvent(TYPE_ADD);
    }

    public static TravelerIdentificationEvent delEvent() {
        return new TravelerIdentificationEvent(TYPE_DEL);
    }

    public static TravelerIdentificationEvent replaceEvent() {
        return new TravelerIdentificationEvent(TYPE_REPLACE);
    }

    public static TravelerIdentificationEvent activeTimeEvent() {
        return new TravelerIdentificationEvent(TYPE_ACTIVE_TIME);
    }

    public int getEventType() {
        return mEventType;
    }
}
