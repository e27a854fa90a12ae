/*
 * Wraps a Traveler together with its SelectInfo selection state. It also holds two
 * insertion-ordered maps of display entries that are filled at runtime. Both maps are transient,
 * so serialization drops them. readObject recreates them empty, which keeps them non-null after
 * the object is passed between screens.
 */
package com.qualerel.lib.serv.module.traveler.entity.obj;

import android.text.TextUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.LinkedHashMap;

public class SelectTraveler implements Serializable {
    public Traveler travelerInfo;
    public SelectInfo selectInfo;

    /**
     * 填写页面旅客列表的配置项
     */
    public String isChild;
    public boolean isSelectable = true;

    /**
     * The field initializer does not run during deserialization, so readObject must recreate this
     * map and validSelectableInfo.
     */
    private transient LinkedHashMap<String, String> validNormalInfo = new LinkedHashMap<>();
    private transient LinkedHashMap<String, SelectInfo> validSelectableInfo = new LinkedHashMap<>();

    /**
     * Returns "" rather than null when there is no traveler or no linkerId, so callers can compare
     * ids without a null check.
     */
    public String getTravelerId() {
        if (null != travelerInfo && !TextUtils.isEmpty(travelerInfo.linkerId)) {
            return travelerInfo.linkerId;
        } else {
            return "";
        }
    }

    public LinkedHashMap<String, String> getValidNormalInfo() {
        return validNormalInfo;
    }

    public LinkedHashMap<String, SelectInfo> getValidSelectableInfo() {
        return validSelectableInfo;
    }

    /**
     * Skips entries whose key or value is null or "". A duplicate key replaces the value but keeps
     * its original position in the LinkedHashMap order.
     */
    public void addNormalInfo(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            validNormalInfo.put(key, value);
        }
    }

    public void addSelectableInfo(String key, SelectInfo value) {
        if (!TextUtils.isEmpty(key) && null != value) {
            validSelectableInfo.put(key, value);
        }
    }

    public boolean hasMobile() {
        return null != travelerInfo && !TextUtils.isEmpty(travelerInfo.mobile);
    }

    public boolean isSelected() {
        return ((null != selectInfo) && selectInfo.isSelected);
    }

    public boolean isMobileSelected() {
        return ((null != selectInfo) && selectInfo.isMobile);
    }

    /**
     * defaultReadObject must run first to restore the non-transient fields. Afterwards both maps
     * start empty, so any entries added before serialization must be added again.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        validNormalInfo = new LinkedHashMap<>();
        validSelectableInfo = new LinkedHashMap<>();
    }

}
