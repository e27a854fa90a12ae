/*
 * One city open for submission, with its query id, name and city id.
 */
package com.qualerel.diary.user.feedback.obj;

/**
 * 
 * 说明：可提交城市
 * 
 */
public class TravelAgencyCityObject {
    public String queryId;

    public String cityName;

    public String cityId;

}
