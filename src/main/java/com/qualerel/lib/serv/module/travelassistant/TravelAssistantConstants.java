/*
 * String constants for the travel assistant: two entry-type values and the key names for entry
 * type, addible flag, folder id, start and end dates, selected dates and a POI detail entity.
 */
package com.qualerel.lib.serv.module.travelassistant;

public class TravelAssistantConstants {
    public static final String ENTRY_TYPE_RECOMMEND = "recommend";
    public static final String ENTRY_TYPE_RECORD = "record";

    public static final String KEY_ENTRY_TYPE = "entryType";
    public static final String KEY_ADDIBLE = "addible";
    public static final String KEY_FOLDER_ID = "folderId";
    public static final String KEY_START_DATE = "startDate";
    public static final String KEY_END_DATE = "endDate";
    public static final String KEY_SELECT_DATE_LIST = "selectDateList";
    public static final String KEY_POI_DETAIL_ENTITY = "poiDetailEntity";
}
