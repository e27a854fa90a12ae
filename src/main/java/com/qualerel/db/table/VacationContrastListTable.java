/*
 * Row of vacation_contrast_list_table for one line shown in a comparison list. It holds the line's
 * id, type, name, price, original price and image URL, a selection flag, a creation time, an
 * activity id and a periods id. It has an empty constructor, an all-fields constructor and a
 * getter and setter for each field.
 */
package com.qualerel.db.table;

/**
 * 度假对比列表 (table "vacation_contrast_list_table").
 */
public class VacationContrastListTable {
    private Long id;
    private String lineId;
    private String lineType;
    private String lineName;
    /**
     * Price and original price are both text, so any comparison between them needs parsing first.
     */
    private String linePrice;
    private String imageUrl;
    /**
     * Selection is kept as an int rather than a boolean, and it holds whatever value is stored,
     * defaulting to 0.
     */
    private int isSelected;
    /**
     * createTime is a primitive long. It defaults to 0 and can never be null, unlike the boxed
     * Long id.
     */
    private long createTime;
    private String activityId;
    private String periodsId;
    private String lineOriginalPrice;

    public VacationContrastListTable() {
    }

    /**
     * The eleven arguments follow field order. id may be null because it is a Long, while
     * isSelected and createTime are primitives and always take a value. Several neighbouring
     * arguments are Strings, so a swap still compiles.
     */
    public VacationContrastListTable(Long id, String lineId, String lineType, String lineName, String linePrice, String imageUrl, int isSelected, long createTime, String activityId, String periodsId, String lineOriginalPrice) {
        this.id = id;
        this.lineId = lineId;
        this.lineType = lineType;
        this.lineName = lineName;
        this.linePrice = linePrice;
        this.imageUrl = imageUrl;
        this.isSelected = isSelected;
        this.createTime = createTime;
        this.activityId = activityId;
        this.periodsId = periodsId;
        this.lineOriginalPrice = lineOriginalPrice;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getLinePrice() {
        return linePrice;
    }

    public void setLinePrice(String linePrice) {
        this.linePrice = linePrice;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getPeriodsId() {
        return periodsId;
    }

    public void setPeriodsId(String periodsId) {
        this.periodsId = periodsId;
    }

    public String getLineOriginalPrice() {
        return lineOriginalPrice;
    }

    public void setLineOriginalPrice(String lineOriginalPrice) {
        this.lineOriginalPrice = lineOriginalPrice;
    }
}
