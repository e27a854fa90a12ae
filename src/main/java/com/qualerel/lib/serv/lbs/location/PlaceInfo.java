/*
 * Serializable description of a place: ids and names from the city table or a selection, plus a
 * LocationInfo holding the geocoded detail and coordinates. The type field picks which fields
 * getShowName and getIdByType report. isChina gates the foreign getters, which return empty text
 * for places counted as China. Setters return this so calls can be chained, and the name and id
 * getters return empty text instead of null. getLocationInfo creates the LocationInfo on first
 * use.
 */
package com.qualerel.lib.serv.lbs.location;

import android.text.TextUtils;

import com.qualerel.lib.location.LocationInfo;

import java.io.Serializable;

public class PlaceInfo implements Serializable {

    /**
     * Serialized instances carry this value, so changing it makes previously stored objects fail
     * to deserialize.
     */
    private static final long serialVersionUID = -7540648131917207064L;
    /**
     * SDK定位
     */
    public final static int TYPE_SDK = 0;
    /**
     * 城市选择
     */
    public final static int TYPE_CITY = 1;
    /**
     * 城市中选择地区或景区
     */
    public final static int TYPE_DISTRICT = 2;
    /**
     * 海外google地址
     */
    public final static int TYPE_GOOGLE = 3;
    /**
     * 国外选择地区或景区
     */
    public final static int TYPE_FOREIGN = 4;
    private static final String PLACE_NONE = "";

    /**
     * Defaults to TYPE_SDK, for which getShowName and getIdByType return empty text unless a show
     * name is set.
     */
    private int mType = TYPE_SDK;
    private String mShowName;
    private String mCountryName;
    private String mCountryId;
    private String mProvinceName;
    private String mProvinceId;
    private String mCityName;
    private String mCityId;
    private String mDistrictName;
    private String mDistrictId;
    private String mSceneryName;
    private String mSceneryId;
    /**
     * When non-empty, this alone decides isOversea.
     */
    private String mPlaceType;

    private LocationInfo mLocationInfo;

    private long mLocationTime;

    private boolean mIsCache;

    public PlaceInfo() {
        super();
    }

    /**
     * Keeps the given instance, so any other holder of it sees changes made through
     * getLocationInfo; a null argument is replaced on first use.
     */
    public PlaceInfo(LocationInfo mLocationInfo) {
        super();
        this.mLocationInfo = mLocationInfo;
    }

    /**
     * uses the explicit show name if set, otherwise derives one from the type
     */
    public String getShowName() {
        // A non-empty explicit show name wins over the type. City and district types both show the
        // city name, and TYPE_SDK falls to the default and yields empty text.
        String result = "";
        if (!TextUtils.isEmpty(mShowName)) {
            result = mShowName;
        } else {
            switch (mType) {
                case TYPE_CITY:
                    result = mCityName == null ? PLACE_NONE : mCityName;
                    break;
                case TYPE_DISTRICT:
                    result = mCityName == null ? PLACE_NONE : mCityName;
                    break;
                case TYPE_GOOGLE:
                    result = getGoogleName();
                    result = result == null ? PLACE_NONE : result;
                    break;
                case TYPE_FOREIGN:
                    result = getForeignName();
                    result = result == null ? PLACE_NONE : result;
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * City and district types both return the city id, and TYPE_FOREIGN uses getForeignId.
     * TYPE_SDK and TYPE_GOOGLE return empty text.
     */
    public String getIdByType() {
        String result = PLACE_NONE;

        switch (mType) {
            case TYPE_CITY:
                result = mCityId == null ? PLACE_NONE : mCityId;
                break;
            case TYPE_DISTRICT:
                result = mCityId == null ? PLACE_NONE : mCityId;
                break;
            case TYPE_FOREIGN:
                result = getForeignId();
                result = result == null ? PLACE_NONE : result;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 判断是否为中国城市
     */
    public boolean isChina() {
        // A place counts as China when there is no location info, no country code, or a code of
        // CN, HK, MO or TW in any case. Example: code "jp" with country id "5" returns false,
        // while the same code with country id "1" returns true.
        boolean result = true;
        if (mLocationInfo != null) {
            String countryCode = mLocationInfo.getCountryCode();
            if (!TextUtils.isEmpty(countryCode) && !"CN".equalsIgnoreCase(countryCode)
                    && !"HK".equalsIgnoreCase(countryCode) && !"MO".equalsIgnoreCase(countryCode)
                    && !"TW".equalsIgnoreCase(countryCode)) {

                if ("1".equals(mCountryId)) {// 国家id为1视为内景
                    return true;
                }
                result = false;
            }
        }
        return result;
    }

    /**
     * A set place type decides alone: "4" is oversea and any other value is not, whatever the
     * country code. Otherwise any non-empty code other than CN counts, so an HK location is
     * oversea here while isChina still returns true.
     */
    public boolean isOversea() {

        boolean result = false;
        if (!TextUtils.isEmpty(mPlaceType)) {
            result = "4".equals(mPlaceType);
        } else {
            if (mLocationInfo != null) {
                String countryCode = mLocationInfo.getCountryCode();
                if (!TextUtils.isEmpty(countryCode) && !"CN".equalsIgnoreCase(countryCode)) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Empty for China places; otherwise the city name, falling back to the country name.
     */
    public String getForeignName() {
        String result = "";
        if (isChina()) {
            return result;
        }
        if (!TextUtils.isEmpty(mCityName)) {
            result = mCityName;
        } else if (!TextUtils.isEmpty(mCountryName)) {
            result = mCountryName;
        }
        return result;
    }

    /**
     * Applies the getForeignName rule to ids; getForeignType reports which of the two ids was
     * used.
     */
    public String getForeignId() {
        String result = "";
        if (isChina()) {
            return result;
        }
        if (!TextUtils.isEmpty(mCityId)) {
            result = mCityId;
        } else if (!TextUtils.isEmpty(mCountryId)) {
            result = mCountryId;
        }
        return result;
    }

    /**
     * Returns the first non-empty value among locality, level 2, level 1 and country; levels 3 to
     * 5 are never consulted.
     */
    public String getGoogleName() {
        String result = "";
        if (mLocationInfo == null) {
            return result;
        }
        if (!TextUtils.isEmpty(mLocationInfo.getLocality())) {
            return mLocationInfo.getLocality();
        }
        if (!TextUtils.isEmpty(mLocationInfo.getAdminAreaLevel2())) {
            return mLocationInfo.getAdminAreaLevel2();
        }
        if (!TextUtils.isEmpty(mLocationInfo.getAdminAreaLevel1())) {
            return mLocationInfo.getAdminAreaLevel1();
        }
        if (!TextUtils.isEmpty(mLocationInfo.getCountry())) {
            return mLocationInfo.getCountry();
        }
        return result;
    }

    /**
     * Never returns null: on first call it creates and keeps an empty LocationInfo, so later
     * setters on it persist.
     */
    public LocationInfo getLocationInfo() {
        if (mLocationInfo == null) {
            mLocationInfo = new LocationInfo();
        }
        return mLocationInfo;
    }

    public int getType() {
        return mType;
    }

    /**
     * Reads the field directly, so unlike getLatitude it does not create a LocationInfo.
     */
    public String getProvince() {
        return mLocationInfo != null ? mLocationInfo.getProvince() : "";
    }

    public PlaceInfo setType(int type) {
        this.mType = type;
        return this;
    }

    public String getCountryName() {
        return ensureNotNull(mCountryName);
    }

    public PlaceInfo setCountryName(String countryName) {
        this.mCountryName = countryName;
        return this;
    }

    public String getCountryId() {
        return ensureNotNull(mCountryId);
    }

    public PlaceInfo setCountryId(String countryId) {
        this.mCountryId = countryId;
        return this;
    }

    public String getProvinceName() {
        return ensureNotNull(mProvinceName);
    }

    public PlaceInfo setProvinceName(String provinceName) {
        this.mProvinceName = provinceName;
        return this;
    }

    public String getProvinceId() {
        return ensureNotNull(mProvinceId);
    }

    public PlaceInfo setProvinceId(String provinceId) {
        this.mProvinceId = provinceId;
        return this;
    }

    public String getCityName() {
        return ensureNotNull(mCityName);
    }

    public PlaceInfo setCityName(String cityName) {
        this.mCityName = cityName;
        return this;
    }

    public String getCityId() {
        return ensureNotNull(mCityId);
    }

    public PlaceInfo setCityId(String cityId) {
        this.mCityId = cityId;
        return this;
    }

    public String getDistrictName() {
        return ensureNotNull(mDistrictName);
    }

    public PlaceInfo setDistrictName(String districtName) {
        this.mDistrictName = districtName;
        return this;
    }

    public String getDistrictId() {
        return ensureNotNull(mDistrictId);
    }

    public PlaceInfo setDistrictId(String districtId) {
        this.mDistrictId = districtId;
        return this;
    }

    public String getSceneryName() {
        return ensureNotNull(mSceneryName);
    }

    public PlaceInfo setSceneryName(String sceneryName) {
        this.mSceneryName = sceneryName;
        return this;
    }

    public String getSceneryId() {
        return ensureNotNull(mSceneryId);
    }

    public PlaceInfo setSceneryId(String sceneryId) {
        this.mSceneryId = sceneryId;
        return this;
    }

    public PlaceInfo setShowName(String showName) {
        this.mShowName = showName;
        return this;
    }

    public String getPlaceType() {
        return ensureNotNull(mPlaceType);
    }

    public PlaceInfo setPlaceType(String placeType) {
        this.mPlaceType = placeType;
        return this;
    }

    /**
     * Returns "1" when getForeignId would give the city id and "2" when it would give the country
     * id. It returns empty text when neither is set or the place counts as China.
     */
    public String getForeignType() {
        String result = "";
        if (isChina()) {
            return result;
        }
        if (!TextUtils.isEmpty(mCityId)) {
            result = "1";
        } else if (!TextUtils.isEmpty(mCountryId)) {
            result = "2";
        }
        return result;
    }

    public long getLocationTime() {
        return mLocationTime;
    }

    public PlaceInfo setLocationTime(long locationTime) {
        this.mLocationTime = locationTime;
        return this;
    }

    public boolean isCache() {
        return mIsCache;
    }

    public PlaceInfo setIsCache(boolean mIsCache) {
        this.mIsCache = mIsCache;
        return this;
    }

    /**
     * Goes through getLocationInfo, so calling it on a place without location info creates one.
     */
    public double getLatitude() {
        return getLocationInfo().getLatitude();
    }

    public double getLongitude() {
        return getLocationInfo().getLongitude();
    }

    private String ensureNotNull(String str) {
        if (str == null) {
            return "";
        }
        return str;
    }

}
