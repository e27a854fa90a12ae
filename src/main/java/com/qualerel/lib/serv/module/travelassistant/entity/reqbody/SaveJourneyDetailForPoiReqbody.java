/*
 * Request body that adds places to one journey folder: each poiList item names a place, its region
 * and the days it falls on.
 */
package com.qualerel.lib.serv.module.travelassistant.entity.reqbody;

import java.util.ArrayList;

public class SaveJourneyDetailForPoiReqbody {
    public String memberId;
    public String folderId;
    /**
     * Starts empty rather than null, so items can be added directly.
     */
    public ArrayList<POIDetailItem> poiList = new ArrayList<POIDetailItem>();

    public static class POIDetailItem {
        public String addType;
        public String poiId;
        public String poiType;
        public String provinceId;
        public String cityId;
        public ArrayList<POIDateItem> dayList = new ArrayList<POIDateItem>();
    }

    public static class POIDateItem {
        /**
         * yyyy-MM-dd
         */
        public String jounrneyDate;
        /**
         * 行程第几天，从 1 开始
         */
        public String journeyDay;
    }
}
