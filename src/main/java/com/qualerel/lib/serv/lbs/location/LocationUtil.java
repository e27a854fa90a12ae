/*
 * Static helpers that turn a located position into a displayable place. Geocoding results are
 * copied into the PlaceInfo's LocationInfo by putGoogleDataToPlaceInfo, which ends by calling
 * fillGoogleAddressInfo for street-level detail. convertCoordinate moves coordinates to BD09LL,
 * and createPlaceInfoByDB matches scenery, district or city names against the local city table and
 * copies any hit in through putHomeCityInfo. The request methods build a body and send it through
 * RequesterFactory and TCHttpTaskHelper, using the application instance and MemoryCache's task
 * type. Methods that take a PlaceInfo edit it in place and return the same object.
 */
package com.qualerel.lib.serv.lbs.location;

import android.text.TextUtils;

import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.qualerel.db.table.HomePageCity;
import com.qualerel.lib.location.CoordType;
import com.qualerel.lib.location.LocationInfo;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.SelectedPlaceInfo;
import com.qualerel.lib.serv.lbs.entity.obj.AddressComponentItem;
import com.qualerel.lib.serv.lbs.entity.obj.GooglePlaceInfo;
import com.qualerel.lib.serv.lbs.entity.obj.GooglePlaceItem;
import com.qualerel.lib.serv.lbs.entity.reqbody.GetLocationInfoReqBody;
import com.qualerel.lib.serv.lbs.entity.reqbody.IndexInsideAreaReqBody;
import com.qualerel.lib.serv.lbs.entity.reqbody.SavePositionReqBody;
import com.qualerel.lib.serv.lbs.entity.webservice.LbsParameter;
import com.qualerel.lib.serv.lbs.utils.LbsDBUtils;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.TCHttpTaskHelper;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.ArrayList;

public class LocationUtil {

    /**
     * Writes the formatted address, street number and street name from the best street-level
     * result into the place's LocationInfo. A null place gives null, and missing or empty results
     * leave the place untouched. Fields with no matching component keep whatever value they had
     * before.
     */
    private static PlaceInfo fillGoogleAddressInfo(PlaceInfo mPlaceInfo,
            GooglePlaceInfo googlePlaceInfo) {
        if (mPlaceInfo == null) {
            return null;
        }
        if (googlePlaceInfo == null || googlePlaceInfo.results == null
                || googlePlaceInfo.results.isEmpty()) {
            return mPlaceInfo;
        }
        GooglePlaceItem civicAddr = null;
        // A result qualifies only when its type list is exactly the single "street_address" entry
        // and it has components; the first such result wins.
        for (GooglePlaceItem item : googlePlaceInfo.results) {
            if (item != null && item.types != null && item.types.size() == 1
                    && item.types.contains("street_address") && item.address_components != null) {
                civicAddr = item;
                break;
            }
        }
        // Falls back to the first result, but only if it is non-null and has components; otherwise
        // nothing is written.
        if (civicAddr == null) {
            if (googlePlaceInfo.results.get(0) != null
                    && googlePlaceInfo.results.get(0).address_components != null) {
                civicAddr = googlePlaceInfo.results.get(0);
            }
        }

        if (civicAddr != null) {
            // 地理信息
            LocationInfo locID = mPlaceInfo.getLocationInfo();
            // Overwrites the address that putGoogleDataToPlaceInfo set earlier with this result's
            // formatted address.
            locID.setAddress(civicAddr.formatted_address);

            ArrayList<AddressComponentItem> item = civicAddr.address_components;

            // Because of the if/else, each component fills at most one field, and a later
            // component with the same type overwrites an earlier one.
            for (AddressComponentItem addressComponentItem : item) {
                if (addressComponentItem != null && addressComponentItem.types != null) {
                    if (addressComponentItem.types.contains("street_number")) {
                        locID.setStreetNumber(addressComponentItem.long_name);
                    } else if (addressComponentItem.types.contains("route")) {
                        locID.setStreet(addressComponentItem.long_name);
                    }
                }
            }

        }
        return mPlaceInfo;
    }

    /**
     * google定位获取的地址信息按照照国家，行政区1-5，地区的优先级按照信息完整度进行填充
     */
    static PlaceInfo putGoogleDataToPlaceInfo(PlaceInfo mPlaceInfo,
            GooglePlaceInfo googlePlaceInfo) {
        // A null place gives null; missing or empty results return the place unchanged, with no
        // fields reset.
        if (mPlaceInfo == null) {
            return null;
        }
        if (googlePlaceInfo == null || googlePlaceInfo.results == null
                || googlePlaceInfo.results.isEmpty()) {
            return mPlaceInfo;
        }
        GooglePlaceItem civicAddr = null;
        // Prefers the first result whose types are exactly the pair "locality" and "political"
        // (the size check plus both contains tests); otherwise the first result is used below.
        for (GooglePlaceItem item : googlePlaceInfo.results) {
            if (item != null && item.types != null && item.types.size() == 2
                    && item.types.contains("locality") && item.types.contains("political")
                    && item.address_components != null) {
                civicAddr = item;
                break;
            }
        }
        if (civicAddr == null) {
            if (googlePlaceInfo.results.get(0) != null
                    && googlePlaceInfo.results.get(0).address_components != null) {
                civicAddr = googlePlaceInfo.results.get(0);
            }
        }

        if (civicAddr != null) {
            // 地理信息
            LocationInfo locID = mPlaceInfo.getLocationInfo();
            locID.setAddress(civicAddr.formatted_address);
            // Resets level 1 and the locality before the loop so the fallback chain below cannot
            // reuse values from an earlier fill. Country and levels 2 to 5 are not reset, so they
            // keep old values when this result lacks them.
            locID.setAdminAreaLevel1("");
            locID.setAdminAreaLevel1Code("");
            locID.setLocality("");
            locID.setLocalityCode("");
            ArrayList<AddressComponentItem> item = civicAddr.address_components;

            // Types are tested in the order country, level 1 to 5, then locality, and the first
            // match decides. A component that lists both a level and "locality" therefore fills
            // only the level.
            for (AddressComponentItem addressComponentItem : item) {
                if (addressComponentItem != null && addressComponentItem.types != null) {
                    if (addressComponentItem.types.contains("country")) {
                        locID.setCountry(addressComponentItem.long_name);
                        locID.setCountryCode(addressComponentItem.short_name);
                    } else if (addressComponentItem.types
                            .contains("administrative_area_level_1")) {
                        locID.setAdminAreaLevel1(addressComponentItem.long_name);
                        locID.setAdminAreaLevel1Code(addressComponentItem.short_name);
                    } else if (addressComponentItem.types
                            .contains("administrative_area_level_2")) {
                        locID.setAdminAreaLevel2(addressComponentItem.long_name);
                        locID.setAdminAreaLevel2Code(addressComponentItem.short_name);
                    } else if (addressComponentItem.types
                            .contains("administrative_area_level_3")) {
                        locID.setAdminAreaLevel3(addressComponentItem.long_name);
                        locID.setAdminAreaLevel3Code(addressComponentItem.short_name);
                    } else if (addressComponentItem.types
                            .contains("administrative_area_level_4")) {
                        locID.setAdminAreaLevel4(addressComponentItem.long_name);
                        locID.setAdminAreaLevel4Code(addressComponentItem.short_name);
                    } else if (addressComponentItem.types
                            .contains("administrative_area_level_5")) {
                        locID.setAdminAreaLevel5(addressComponentItem.long_name);
                        locID.setAdminAreaLevel5Code(addressComponentItem.short_name);
                    } else if (addressComponentItem.types.contains("locality")) {
                        locID.setLocality(addressComponentItem.long_name);
                        locID.setLocalityCode(addressComponentItem.short_name);
                    }
                }
            }

            // Each step fills the locality only while it is still empty, so the first non-empty
            // level wins and its code travels with it. Example: the components give a country and
            // level 1 "A" with code "a" but no locality. The first check sets locality "A" and
            // code "a", and the checks for levels 2 to 5 then do nothing.
            if (TextUtils.isEmpty(locID.getLocality())) {
                locID.setLocality(locID.getAdminAreaLevel1());
                locID.setLocalityCode(locID.getAdminAreaLevel1Code());
            }

            if (TextUtils.isEmpty(locID.getLocality())) {
                locID.setLocality(locID.getAdminAreaLevel2());
                locID.setLocalityCode(locID.getAdminAreaLevel2Code());
            }

            if (TextUtils.isEmpty(locID.getLocality())) {
                locID.setLocality(locID.getAdminAreaLevel3());
                locID.setLocalityCode(locID.getAdminAreaLevel3Code());
            }

            if (TextUtils.isEmpty(locID.getLocality())) {
                locID.setLocality(locID.getAdminAreaLevel4());
                locID.setLocalityCode(locID.getAdminAreaLevel4Code());
            }

            if (TextUtils.isEmpty(locID.getLocality())) {
                locID.setLocality(locID.getAdminAreaLevel5());
                locID.setLocalityCode(locID.getAdminAreaLevel5Code());
            }

            // Runs after the locality fields are settled. It may replace the address with a
            // street-level result's formatted address and add the street number and route. It
            // edits the same object, so its return value is not needed.
            fillGoogleAddressInfo(mPlaceInfo, googlePlaceInfo);
        }

        return mPlaceInfo;

    }

    /**
     * Reads the flag with a default of false, so a missing preference counts as off.
     */
    public static boolean isDebugEnabled() {
        // The switch of the debug location screen (DebugLocationActivity).
        return SharedPreferencesUtils.getInstance().getBoolean("debug_location_modify", false);
    }

    /**
     * Reports the position to the server as a fire-and-forget request. Nothing is sent for a null
     * place or while the debug flag is on.
     */
    public static void collectLocationInfo(PlaceInfo mLocPlace) {
        if (mLocPlace == null || isDebugEnabled()) {
            return;
        }
        SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getInstance();
        // The last stored city name, or empty when none has been saved.
        String lastCity = sharedPreferencesUtils.getString("last_location", "");
        // MemoryCache must already hold a selected place; its name is sent alongside the located
        // name.
        String selectCity = MemoryCache.Instance.getSelectPlace().getName();

        SavePositionReqBody requestBody = new SavePositionReqBody();
        // String concatenation gives Double.toString output; for example, 31.25 becomes "31.25".
        requestBody.lat = "" + mLocPlace.getLatitude();
        requestBody.lon = "" + mLocPlace.getLongitude();
        requestBody.cityName = lastCity;
        requestBody.selectCityName = selectCity;
        requestBody.locationCityName = mLocPlace.getShowName();
        requestBody.locationAddress = mLocPlace.getLocationInfo().getAddress();
        requestBody.sceneryName = mLocPlace.getSceneryName();
        requestBody.locationType = "1";

        // Only onSuccess is overridden, and it does nothing with the response.
        IRequestCallback mCallBack = new IRequestCallback() {

            @Override
            public void onSuccess(JsonResponse mResponse, RequestInfo mRequestInfo) {

            }

        };

        WebService webService = new WebService(LbsParameter.SAVE_CLIENT_POSITION);
        Requester requester = RequesterFactory.create(TongChengDiaryApplication.getInstance(),
                webService,
                requestBody);
        TCHttpTaskHelper
                .create(TongChengDiaryApplication.getInstance(), MemoryCache.Instance.getHttpTaskType())
                .sendRequest(requester, mCallBack);
    }

    /**
     * Looks the place up in the local city table by scenery name, then district name, then city
     * name. It stops at the first hit and copies it in with putHomeCityInfo. With no hit, the
     * place is returned unchanged.
     */
    public static PlaceInfo createPlaceInfoByDB(PlaceInfo placeInfo) {
        if (placeInfo == null) {
            return null;
        }
        HomePageCity showCity = null;

        // 先按照景区名称查找
        String showPlaceName = placeInfo.getSceneryName();
        if (!TextUtils.isEmpty(showPlaceName)) {
            showCity = LbsDBUtils.getCityByName(showPlaceName);
        }
        if (showCity != null) {
            placeInfo = putHomeCityInfo(placeInfo, showCity);
        } else {
            // 再按照行政区名称查找
            showPlaceName = placeInfo.getLocationInfo().getDistrict();
            if (!TextUtils.isEmpty(showPlaceName)) {
                // The mark is cut only when it sits at index 2 or later. Example: a
                // three-character name ending in "市" has the mark at index 2 and becomes its first
                // two characters. A two-character name has it at index 1 and is searched whole.
                if (showPlaceName.indexOf("市") > 1) {
                    showPlaceName = showPlaceName.substring(0,
                            showPlaceName.indexOf("市"));
                }
                // Runs on the result of the previous cut, so a name may lose its "市" part first
                // and then be cut again at "县" if that still sits at index 2 or later.
                if (showPlaceName.indexOf("县") > 1) {
                    showPlaceName = showPlaceName.substring(0,
                            showPlaceName.indexOf("县"));
                }
                if (!TextUtils.isEmpty(showPlaceName)) {
                    showCity = LbsDBUtils
                            .getCityByName(showPlaceName);

                }
            }
            if (showCity != null) {
                placeInfo = putHomeCityInfo(placeInfo, showCity);
            } else {
                // 在按照城市查找
                showPlaceName = placeInfo.getLocationInfo().getCity();
                if (!TextUtils.isEmpty(showPlaceName)) {
                    // Only "市" is stripped from the city name; "县" is not checked at this level.
                    if (showPlaceName.indexOf("市") > 1) {
                        showPlaceName = showPlaceName.substring(0,
                                showPlaceName.indexOf("市"));
                    }
                    if (!TextUtils.isEmpty(showPlaceName)) {
                        showCity = LbsDBUtils
                                .getCityByName(showPlaceName);

                        if (showCity != null) {
                            placeInfo = putHomeCityInfo(placeInfo, showCity);
                        }

                    }

                }
            }

        }

        return placeInfo;
    }

    /**
     * Copies the matched row's country, province, city, district, scenery, display name and
     * category over the place, with the row's area fields mapped to the district. A null row
     * changes nothing; when the row is non-null, the place must not be null.
     */
    public static PlaceInfo putHomeCityInfo(PlaceInfo placeInfo,
            HomePageCity homeCity) {

        if (homeCity != null) {

            placeInfo.setCountryId(homeCity.getCountryId());
            placeInfo.setCountryName(homeCity.getCountryName());
            placeInfo.setProvinceId(homeCity.getProvinceId());
            placeInfo.setProvinceName(homeCity.getProvinceName());
            placeInfo.setCityId(homeCity.getCityId());
            placeInfo.setCityName(homeCity.getCityName());
            placeInfo.setDistrictId(homeCity.getAreaId());
            placeInfo.setDistrictName(homeCity.getAreaName());
            placeInfo.setSceneryId(homeCity.getSceneryId());
            placeInfo.setSceneryName(homeCity.getSceneryName());
            placeInfo.setShowName(homeCity.getDisplayName());
            placeInfo.setPlaceType(homeCity.getCategary());
        }
        return placeInfo;
    }

    /**
     * Sends the caller's body as is; the response reaches the listener asynchronously rather than
     * through a return value.
     */
    public static void getLocationInfo(GetLocationInfoReqBody requestBody, IRequestListener mCallBack) {
        WebService webService = new WebService(LbsParameter.GET_LOCATION_INFO);
        Requester requester = RequesterFactory.create(TongChengDiaryApplication.getInstance(),
                webService,
                requestBody);
        TCHttpTaskHelper
                .create(TongChengDiaryApplication.getInstance(), MemoryCache.Instance.getHttpTaskType())
                .sendRequest(requester, mCallBack);
    }

    /**
     * Coordinates are sent as String.valueOf text, with longitude under the lng field and
     * locationType fixed at "1", as in collectLocationInfo.
     */
    public static void getSceneryInfo(double lat, double lon, IRequestListener mCallBack) {
        IndexInsideAreaReqBody requestBody = new IndexInsideAreaReqBody();
        requestBody.lat = String.valueOf(lat);
        requestBody.lng = String.valueOf(lon);
        requestBody.locationType = "1";
        WebService webService = new WebService(LbsParameter.INDEX_INSIDE_AREA);
        Requester requester = RequesterFactory.create(TongChengDiaryApplication.getInstance(),
                webService,
                requestBody);
        TCHttpTaskHelper
                .create(TongChengDiaryApplication.getInstance(), MemoryCache.Instance.getHttpTaskType())
                .sendRequest(requester, mCallBack);
    }

    /**
     * Always returns a new object, never null. It stays empty unless the place exists and has a
     * non-empty show name, which getShowName may derive from the type. The LBS name comes from the
     * location info's city, not the place's city name. The foreign fields come back empty for
     * places that isChina accepts.
     */
    public static SelectedPlaceInfo createSelectPlace(PlaceInfo placeInfo) {
        SelectedPlaceInfo spac = new SelectedPlaceInfo();
        if (placeInfo != null && !TextUtils.isEmpty(placeInfo.getShowName())) {
            spac.setType(placeInfo.getType());
            spac.setLbsName(placeInfo.getLocationInfo().getCity());
            spac.setCityId(placeInfo.getCityId());
            spac.setCityName(placeInfo.getCityName());
            spac.setDistrictId(placeInfo.getDistrictId());
            spac.setDistrictName(placeInfo.getDistrictName());
            spac.setProvinceId(placeInfo.getProvinceId());
            spac.setProvinceName(placeInfo.getProvinceName());
            spac.setCountryId(placeInfo.getCountryId());
            spac.setCountryName(placeInfo.getCountryName());
            spac.setSceneryId(placeInfo.getSceneryId());
            spac.setSceneryName(placeInfo.getSceneryName());
            spac.setPlaceType(placeInfo.getPlaceType());
            spac.setShowName(placeInfo.getShowName());
            spac.setForeignId(placeInfo.getForeignId());
            spac.setForeignName(placeInfo.getForeignName());
            spac.setForeignType(placeInfo.getForeignType());
            spac.setGoogleName(placeInfo.getGoogleName());
            spac.setIsChina(placeInfo.isChina());
            spac.setIsOversea(placeInfo.isOversea());
        }
        return spac;
    }

    /**
     * Converts the stored coordinates in place. Degrees are scaled to integer microdegrees, which
     * truncates past six decimals; for example, 31.2304567 becomes 31230456, is converted, and is
     * then divided back by 1E6.
     */
    static void convertCoordinate(PlaceInfo placeInfo) {
        if (placeInfo != null) {
            LocationInfo lid = placeInfo.getLocationInfo();
            double lat = lid.getLatitude();
            double lon = lid.getLongitude();
            // Only GCJ02 is tested; every other coordinate type, BD09LL included, takes the WGS84
            // path.
            if (lid.getCoordType() == CoordType.GCJ02) {
                GeoPoint mGoogleGeoPoint = new GeoPoint((int) (lat * 1E6),
                        (int) (lon * 1E6));
                GeoPoint mBaiduGeoPoint = CoordinateConvert.fromGcjToBaidu(mGoogleGeoPoint);
                lid.setLatitude(mBaiduGeoPoint.getLatitudeE6() / 1E6);
                lid.setLongitude(mBaiduGeoPoint.getLongitudeE6() / 1E6);
            } else {
                GeoPoint mGoogleGeoPoint = new GeoPoint((int) (lat * 1E6),
                        (int) (lon * 1E6));
                GeoPoint mBaiduGeoPoint = CoordinateConvert.fromWgs84ToBaidu(mGoogleGeoPoint);
                lid.setLatitude(mBaiduGeoPoint.getLatitudeE6() / 1E6);
                lid.setLongitude(mBaiduGeoPoint.getLongitudeE6() / 1E6);
            }
            // Records that the coordinates are now in BD09LL.
            lid.setCoordType(CoordType.BD09LL);

        }
    }

    /**
     * 根据经纬度判断是否台湾省
     */
    public static boolean isTW(double lat, double lon) {
        // Strict comparisons form an open rectangle, so a point exactly on an edge returns false.
        // Example: lat 23.5, lon 121.0 falls inside both ranges and returns true, while lon 122.0
        // fails the first test.
        if (lon < 121.997484 && lon > 119.965013
                && lat < 25.404285
                && lat > 21.619383) {
            return true;
        } else {
            return false;

        }
    }
}
