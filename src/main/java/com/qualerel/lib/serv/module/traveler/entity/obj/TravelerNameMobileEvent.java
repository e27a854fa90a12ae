/*
 * Carries one of four kinds of event on the traveler editor: name info, English name info, contact
 * click or contact import. Instances come only from the static factories because the constructor
 * is private. Receivers tell them apart by comparing getEventType with the TYPE_ constants.
 */
package com.qualerel.lib.serv.module.traveler.entity.obj;

public class TravelerNameMobileEvent {

    public static final int TYPE_NAME_INFO = 1;
    public static final int TYPE_EN_NAME_INFO = 2;
    public static final int TYPE_CONTACT_CLICK = 3;
    public static final int TYPE_CONTACT_IMPORT = 4;

    /**
     * Fixed at construction to a value from 1 to 4. There is no setter, so an event cannot change
     * kind after creation.
     */
    private int mEventType;

    private TravelerNameMobileEvent(int event) {
        mEventType = event;
    }

    public static TravelerNameMobileEvent nameInfoEvent() {
        return new TravelerNameMobileEvent(TYPE_NAME_INFO);
    }

    public static TravelerNameMobileEvent enNameInfoEvent() {
        return new TravelerNameMobileEvent(TYPE_EN_NAME_INFO);
    }

    public static TravelerNameMobileEvent contactClickEvent() {
        return new TravelerNameMobileEvent(TYPE_CONTACT_CLICK);
    }

    public static TravelerNameMobileEvent contactImportEvent() {
        return new TravelerNameMobileEvent(TYPE_CONTACT_IMPORT);
    }

    public int getEventType() {
        return mEventType;
    }
}
