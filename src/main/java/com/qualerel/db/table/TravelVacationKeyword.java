/*
 * Row of travel_vacation_keyword holding five ac-prefixed strings, a mark and a Long creation
 * time, with no id field. It has a no-argument constructor, an all-fields constructor and a getter
 * and setter for each field.
 */
package com.qualerel.db.table;

/**
 * 度假搜索关键字 (table "travel_vacation_keyword").
 */
public class TravelVacationKeyword {
    private String acCId;
    private String acKw;
    private String acLbId;
    private String acSw;
    private String acType;
    private String mark;
    private Long creatTime;

    public TravelVacationKeyword() {
    }

    /**
     * Arguments follow field order. The first six are all Strings, so swapping two of them still
     * compiles and silently stores values in the wrong fields.
     */
    public TravelVacationKeyword(String acCId, String acKw, String acLbId, String acSw, String acType, String mark, Long creatTime) {
        this.acCId = acCId;
        this.acKw = acKw;
        this.acLbId = acLbId;
        this.acSw = acSw;
        this.acType = acType;
        this.mark = mark;
        this.creatTime = creatTime;
    }

    public String getAcCId() {
        return acCId;
    }

    public void setAcCId(String acCId) {
        this.acCId = acCId;
    }

    public String getAcKw() {
        return acKw;
    }

    public void setAcKw(String acKw) {
        this.acKw = acKw;
    }

    public String getAcLbId() {
        return acLbId;
    }

    public void setAcLbId(String acLbId) {
        this.acLbId = acLbId;
    }

    public String getAcSw() {
        return acSw;
    }

    public void setAcSw(String acSw) {
        this.acSw = acSw;
    }

    public String getAcType() {
        return acType;
    }

    public void setAcType(String acType) {
        this.acType = acType;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public Long getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(Long creatTime) {
        this.creatTime = creatTime;
    }
}
