/*
 * Serializable record for one favourite entry: ids, display text, price strings, flags as strings,
 * two label lists and an optional PanicInfo badge.
 */
package com.qualerel.lib.serv.module.collection.entity.obj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 会员收藏项
 */
public class MemberFavListObject implements Serializable {
    public String favouriteId;
    public String resourceId;
    public String projectTag;
    public String title;
    public String imageUrl;
    public String price;
    public String priceText;
    public String cutPriceText;
    public String isValid;
    public String isShowLike;
    public String redirectUrl;
    public String similarRedirectUrl;
    public String expiredTips;
    /**
     * LabelsObject and PanicInfo both implement Serializable, which Java serialization of this
     * object needs for every non-null field.
     */
    public ArrayList<LabelsObject> labels;
    public ArrayList<LabelsObject> upLabels;
    public PanicInfo panicInfo;

    /**
     * 角标（抢购等）
     */
    public static class PanicInfo implements Serializable {
        public String title;
        public String color;
    }
}
