/*
 * Request body that creates a journey for a member: a title, a date range and the provinces and
 * cities it covers.
 */
package com.qualerel.lib.serv.module.travelassistant.entity.reqbody;

import java.util.ArrayList;

public class SaveJourneyReqbody {
    public String memberId;
    public String title;
    /**
     * yyyy-MM-dd
     */
    public String travelFromDate;
    public String travelEndDate;
    public ArrayList<PoiLocation> areaList = new ArrayList<PoiLocation>();

    public static class PoiLocation {
        public String provinceId;
        public String cityId;
    }
}
