/*
 * Describes a picked place, keeping country, province, city, district, scenery, foreign and
 * location-service fields side by side, plus an int type that decides which of them getName and
 * getId report. For every type except the global one, a non-empty show name wins in getName;
 * otherwise each type maps to its own field. Every string getter turns null into an empty string
 * through ensureNotNull, while setters store values untouched, including null.
 */
package com.qualerel.lib.serv.global.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class SelectedPlaceInfo implements Serializable {
    /**
     * Fixed here so instances serialized earlier stay readable after compatible field changes,
     * instead of depending on a computed default.
     */
    private static final long serialVersionUID = 5656018139478523456L;

    public static final String DEF_FOREIGN_SHOW_NAME = "境外";//选择的类型为CONST_PICK_GOOGLE时,国外的表示

    /**
     * These type codes are private, so outside callers pass the raw ints 0 to 4 to setType.
     * getName and getId each have a default branch for any other int.
     */
    private static final int CONST_PICK_BASE = 0;// 基站
    private static final int CONST_PICK_NORMAL = 1;
    private static final int CONST_PICK_JINGRU = 2;
    private static final int CONST_PICK_GOOGLE = 3;// 请求全球
    private static final int CONST_PICK_CGUOJI = 4;// 国际酒店


    private String mCountryId;//国家Id
    private String mCountryName;//国家名称

    private String mProvinceId;//省Id
    private String mProvinceName;//省名称

    private String mCityId;//城市Id
    private String mCityName;//城市名称

    private String mDistrictId;//区县Id
    private String mDistrictName;//区县名称

    private String mSceneryId;//景区Id
    private String mSceneryName;//景区名称

    private String mShowName;//实际要显示的名称

    private String mPlaceType;//地址类型

    private String mForeignName;//国外名称
    private String mForeignId;//国外的Id
    private String mForeignType;//国外的类型
    private String mGoogleName;//国外名称(全球)
    private String mLbsName;//lbs获取到的名称

    // 选择地点类型
    private int mType = CONST_PICK_NORMAL;

    /**
     * New objects start as China and not overseas. The two flags are set independently, and
     * nothing here keeps them consistent.
     */
    private boolean mIsChina = true;

    private boolean mIsOversea;

    /**
     * Picks the label from the field that matches mType. For example, type 1 with an empty show
     * name and city name "Hangzhou" returns "Hangzhou", and the same object with show name "West
     * Lake" returns "West Lake".
     */
    public String getName() {
        String resultName;

        // 非全球类型且有显示名称时优先使用显示名称
        if (mType != CONST_PICK_GOOGLE && !TextUtils.isEmpty(mShowName)) {
            // A non-empty show name is used as is, even when the type-specific field is also set.
            resultName = mShowName;
        } else {
            switch (mType) {
                // The location-service type reaches this branch only when no show name is set, and
                // it then reports the lbs name.
                case CONST_PICK_BASE:
                    resultName = ensureNotNull(mLbsName);
                    break;
                case CONST_PICK_NORMAL:
                case CONST_PICK_JINGRU:
                    resultName = ensureNotNull(mCityName);
                    break;
                // The global type skips the show-name check above, so it yields the fixed foreign
                // label whatever names are stored.
                case CONST_PICK_GOOGLE:
                    resultName = DEF_FOREIGN_SHOW_NAME;
                    break;
                case CONST_PICK_CGUOJI:
                    resultName = ensureNotNull(mForeignName);
                    break;
                // Unknown types, say 9, fall back to the city name just like the normal type.
                default:
                    resultName = ensureNotNull(mCityName);
            }
        }

        return resultName;
    }

    /**
     * Unlike getName, the show name never affects the id; the result depends on mType alone.
     */
    public String getId() {
        String resultId;
        switch (mType) {
            case CONST_PICK_NORMAL:
            case CONST_PICK_JINGRU:
                resultId = ensureNotNull(mCityId);
                break;
            // The global type returns the stored Google name as its id, so a google name set to
            // "Paris" makes getId return "Paris".
            case CONST_PICK_GOOGLE:
                resultId = ensureNotNull(mGoogleName);
                break;
            case CONST_PICK_CGUOJI:
                resultId = ensureNotNull(mForeignId);
                break;
            // The location-service type has no case here, so type 0 reports the city id like any
            // unknown type.
            default:
                resultId = ensureNotNull(mCityId);
        }
        return resultId;
    }

    public int getType() {
        return mType;
    }

    /**
     * No range check is done; any int is stored and later steers getName and getId.
     */
    public void setType(int mType) {
        this.mType = mType;
    }

    /*✳✳✳✳✳✳✳✳✳✳✳✳✳✳✳✳✳✳✳✳✳✳✳✳✳以下get set方法✳✳✳✳✳✳✳✳✳✳✳✳✳✳✳✳✳✳✳✳✳✳✳✳✳✳✳✳✳✳✳✳✳✳✳✳*/

    public String getCountryName() {
        return ensureNotNull(mCountryName);
    }

    public void setCountryName(String mCountryName) {
        this.mCountryName = mCountryName;
    }

    public String getCountryId() {
        return ensureNotNull(mCountryId);
    }

    public void setCountryId(String mCountryId) {
        this.mCountryId = mCountryId;
    }

    public String getProvinceName() {
        return ensureNotNull(mProvinceName);
    }

    public void setProvinceName(String mProvinceName) {
        this.mProvinceName = mProvinceName;
    }

    public String getProvinceId() {
        return ensureNotNull(mProvinceId);
    }

    public void setProvinceId(String mProvinceId) {
        this.mProvinceId = mProvinceId;
    }

    public String getCityName() {
        return ensureNotNull(mCityName);
    }

    public void setCityName(String mCityName) {
        this.mCityName = mCityName;
    }

    public String getCityId() {
        return ensureNotNull(mCityId);
    }

    public void setCityId(String mCityId) {
        this.mCityId = mCityId;
    }

    public String getDistrictName() {
        return ensureNotNull(mDistrictName);
    }

    public void setDistrictName(String mDistrictName) {
        this.mDistrictName = mDistrictName;
    }

    public String getDistrictId() {
        return ensureNotNull(mDistrictId);
    }

    public void setDistrictId(String mDistrictId) {
        this.mDistrictId = mDistrictId;
    }

    public String getSceneryName() {
        return ensureNotNull(mSceneryName);
    }

    public void setSceneryName(String mSceneryName) {
        this.mSceneryName = mSceneryName;
    }

    public String getSceneryId() {
        return ensureNotNull(mSceneryId);
    }

    public void setSceneryId(String mSceneryId) {
        this.mSceneryId = mSceneryId;
    }

    public String getShowName() {
        return ensureNotNull(mShowName);
    }

    public void setShowName(String mShowName) {
        this.mShowName = mShowName;
    }

    public String getPlaceType() {
        return ensureNotNull(mPlaceType);
    }

    public void setPlaceType(String mPlaceType) {
        this.mPlaceType = mPlaceType;
    }

    public String getForeignName() {
        return ensureNotNull(mForeignName);
    }

    public void setForeignName(String mForeignName) {
        this.mForeignName = mForeignName;
    }

    public String getForeignId() {
        return ensureNotNull(mForeignId);
    }

    public void setForeignId(String mForeignId) {
        this.mForeignId = mForeignId;
    }

    public String getForeignType() {
        return ensureNotNull(mForeignType);
    }

    public void setForeignType(String mForeignType) {
        this.mForeignType = mForeignType;
    }

    public String getGoogleName() {
        return ensureNotNull(mGoogleName);
    }

    public void setGoogleName(String googleName) {
        this.mGoogleName = googleName;
    }

    public boolean isChina() {
        return mIsChina;
    }

    public void setIsChina(boolean isChina) {
        this.mIsChina = isChina;
    }

    public boolean isOversea() {
        return mIsOversea;
    }

    public void setIsOversea(boolean isOversea) {
        this.mIsOversea = isOversea;
    }

    public String getLbsName() {
        return ensureNotNull(mLbsName);
    }

    public void setLbsName(String mLbsName) {
        this.mLbsName = mLbsName;
    }

    /**
     * 如果输入值为null 那么返回空字符串""而不返回null
     *
     * @param str 输入的字符串参数
     * @return 输入为null时返回"", 否则返回输入值
     */
    private String ensureNotNull(String str) {
        return (str == null) ? "" : str;
    }
}
