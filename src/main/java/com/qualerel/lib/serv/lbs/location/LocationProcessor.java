/*
 * Turns a raw LocationInfo into a PlaceInfo, enriches it along a path chosen by the config and the
 * fix itself, and hands it to a LocationCallback. Fixes with country "中国" that are not Taiwan go
 * to an optional scenery lookup, then the local database, then the server if the database gave no
 * city id. Other fixes may go through Google reverse geocoding and then the server. Network
 * replies continue on a shared thread pool, so later steps and the final callback run on a pool
 * thread. The PlaceInfo type code is rewritten at each stage, and handleResult reads it to grade
 * the result.
 */
package com.qualerel.lib.serv.lbs.location;

import android.content.Context;
import android.text.TextUtils;

import com.qualerel.lib.location.FailInfo;
import com.qualerel.lib.location.LocationInfo;
import com.qualerel.lib.serv.lbs.entity.obj.GooglePlaceInfo;
import com.qualerel.lib.serv.lbs.entity.obj.HomeAreaEntity;
import com.qualerel.lib.serv.lbs.entity.reqbody.GetLocationInfoReqBody;
import com.qualerel.lib.serv.lbs.entity.resbody.GetLocationInfoResBody;
import com.qualerel.lib.serv.lbs.entity.resbody.IndexInsideAreaResBody;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 定位后处理流程
 *
 */
class LocationProcessor {
    /**
     * Static, so every call shares one pool; a cached pool reuses idle threads and creates new
     * ones when all are busy.
     */
    private static ExecutorService mTreadExecutor = Executors.newCachedThreadPool();

    /**
     * 根据定位信息获取当前城市等信息
     *
     */
    static void processLocation(Context context, final LocationInfo location, LocationConfig config,
                                final LocationCallback callback) {
        // A null fix fails with type 4; callback is used here without a null check, so callers
        // must pass one.
        if (location == null) {
            callback.onFail(new FailInfo().setType(4));
            return;
        }
        final PlaceInfo placeInfo = new PlaceInfo(location);
        // Type 0 is the starting code; getLocationInfo maps it to country code "CN" and location
        // type "5".
        placeInfo.setType(0);
        // With place lookup disabled, the bare type-0 PlaceInfo is returned at once.
        if (!config.isPlaceEnable()) {
            callback.onSuccess(placeInfo);
            return;
        }
        String cityName = location.getCity();
        // The domestic path needs a non-empty city, a country equal to "中国" and a negative isTW; a
        // fix whose province contains "台湾" falls through to the Google branch.
        if (!TextUtils.isEmpty(cityName) && "中国".equals(location.getCountry())
                && !isTW(location.getProvince(), location.getGpsLatitude(), location.getGpsLongitude())) {
            //判断当前定位区县，是否在昆山 或 嘉善
            String district = location.getDistrict();
            // Only districts containing "昆山" or "嘉善" get the extra scenery lookup first; every
            // other district goes straight to the database.
            if (!TextUtils.isEmpty(district) && (district.contains("昆山") || district.contains("嘉善"))) {
                getSceneryInfo(placeInfo, callback);
            } else {
                getInfoFromDB(placeInfo, callback);
            }
        } else if (config.isForeignEnabled() || config.isGoogleEnabled()) {
            // The foreign flag is passed separately, so with only Google enabled the fix is still
            // geocoded but the server step is skipped.
            getPlaceInfoFromGoogle(context, placeInfo, config.isForeignEnabled(), callback);
        } else {
            callback.onSuccess(placeInfo);
        }
    }

    private static boolean isTW(String province, double lat, double lon) {
        // Province text wins when present; only an empty province falls back to the coordinate
        // test. Example: province "台湾省" gives true without looking at lat or lon.
        return TextUtils.isEmpty(province) ? LocationUtil.isTW(lat, lon) : province.contains("台湾");
    }

    /**
     * 判断定位地理信息 在当前城市是否为景点
     */
    private static void getSceneryInfo(final PlaceInfo placeInfo,
                                       final LocationCallback callback) {
        if (placeInfo == null) {
            notifyLocationFail(callback);
            return;
        }
        // All four listener outcomes continue to getInfoFromDB on the pool, so a failed or
        // cancelled scenery request only means no scenery fields are set.
        LocationUtil.getSceneryInfo(placeInfo.getLatitude(), placeInfo.getLongitude(), new IRequestListener() {
            @Override
            public void onSuccess(final JsonResponse jsonResponse, RequestInfo requestInfo) {
                mTreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        IndexInsideAreaResBody resBody = jsonResponse.getResponseBody(IndexInsideAreaResBody.class);
                        // Only the first returned area is checked, and it counts only when its
                        // type equals "JingDian" ignoring case; otherwise placeInfo is left
                        // unchanged.
                        if (resBody != null && resBody.areaList != null && resBody.areaList.size() > 0) {
                            HomeAreaEntity areaEntity = resBody.areaList.get(0);
                            if (areaEntity != null && "JingDian".equalsIgnoreCase(areaEntity.areaType)) {
                                placeInfo.setSceneryName(areaEntity.areaName);
                                placeInfo.setSceneryId(areaEntity.areaTag);
                            }
                        }
                        getInfoFromDB(placeInfo, callback);
                    }
                });
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                mTreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        getInfoFromDB(placeInfo, callback);
                    }
                });
            }

            @Override
            public void onBizError(final JsonResponse jsonResponse, RequestInfo requestInfo) {
                mTreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        getInfoFromDB(placeInfo, callback);
                    }
                });
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
                mTreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        getInfoFromDB(placeInfo, callback);
                    }
                });
            }
        });
    }

    /**
     * 解析通过数据库读取的数据
     */
    private static void getInfoFromDB(final PlaceInfo placeInfo, final LocationCallback callback) {
        // The database result may be a different object from the argument, so every later step
        // uses info, not placeInfo.
        PlaceInfo info = LocationUtil.createPlaceInfoByDB(placeInfo);
        // Null from the database fails with type 4; a city id means type 1 and success with no
        // network call; anything else goes to the server.
        if (info == null) {
            callback.onFail(new FailInfo().setType(4));
        } else if (!TextUtils.isEmpty(info.getCityId())) {
            info.setType(1);
            callback.onSuccess(info);
        } else {
            getLocationInfo(info, callback);
        }
    }

    /**
     * 通过定位信息，请求服务器拿到信息
     */
    private static void getLocationInfo(final PlaceInfo placeInfo,
                                        final LocationCallback callback) {
        if (placeInfo == null) {
            notifyLocationFail(callback);
            return;
        }
        GetLocationInfoReqBody reqBody = new GetLocationInfoReqBody();
        LocationInfo locationInfo = placeInfo.getLocationInfo();
        // The request uses getLatitude/getLongitude, while isTW and the Google lookup use the GPS
        // coordinates.
        reqBody.lat = String.valueOf(locationInfo.getLatitude());
        reqBody.lon = String.valueOf(locationInfo.getLongitude());
        reqBody.adminLongName = locationInfo.getAdminAreaLevel1();
        reqBody.localityLongName = locationInfo.getLocality();
        reqBody.areaName = locationInfo.getDistrict();
        // Type 0 sends "CN" and "5", type 3 (set after Google) sends the fix's own country code
        // and "3"; any other type leaves both fields unset.
        if (placeInfo.getType() == 0) {
            reqBody.countryCode = "CN";
            reqBody.locationType = "5";
        } else if (placeInfo.getType() == 3) {
            reqBody.countryCode = locationInfo.getCountryCode();
            reqBody.locationType = "3";
        }
        LocationUtil.getLocationInfo(reqBody, new IRequestListener() {
            @Override
            public void onSuccess(final JsonResponse jsonResponse, RequestInfo requestInfo) {
                mTreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        GetLocationInfoResBody resBody = jsonResponse.getResponseBody(GetLocationInfoResBody.class);
                        // A missing body leaves placeInfo as it was, and handleResult still runs.
                        if (resBody != null) {
                            placeInfo.setCountryId(resBody.countryId).setCountryName(resBody.countryName)
                                    .setProvinceId(resBody.provinceId).setProvinceName(resBody.provinceName)
                                    .setCityId(resBody.cityId).setCityName(resBody.cityName)
                                    .setDistrictId(resBody.areaId).setDistrictName(resBody.areaName)
                                    .setPlaceType(resBody.category);
                        }
                        // Each outcome, error and cancel included, ends in handleResult, so a
                        // failed server call still reports success with whatever placeInfo already
                        // held.
                        handleResult(placeInfo);
                    }
                });
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                mTreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        handleResult(placeInfo);
                    }
                });
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                mTreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        handleResult(placeInfo);
                    }
                });
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
                mTreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        handleResult(placeInfo);
                    }
                });
            }

            // 处理结果
            private void handleResult(PlaceInfo placeInfo) {
                // The parameter shadows the outer placeInfo but always receives the same object.
                // Type 3 becomes 4 if a foreign name is set, becomes 1 if the place is in China
                // with a city id, and otherwise stays 3. Other types are graded by id depth: no
                // city id gives 0, a city id without a district id gives 1, both give 2. Example:
                // cityId set and districtId empty yields type 1.
                if (placeInfo == null) {
                    notifyLocationFail(callback);
                } else if (placeInfo.getType() == 3) {
                    if (!TextUtils.isEmpty(placeInfo.getForeignName())) {
                        placeInfo.setType(4);
                    } else if (placeInfo.isChina() && !TextUtils.isEmpty(placeInfo.getCityId())) {
                        placeInfo.setType(1);
                    }
                    notifyLocationSuccess(placeInfo, callback);
                } else if (TextUtils.isEmpty(placeInfo.getCityId())) {
                    placeInfo.setType(0);
                    notifyLocationSuccess(placeInfo, callback);
                } else if (TextUtils.isEmpty(placeInfo.getDistrictId())) {
                    placeInfo.setType(1);
                    notifyLocationSuccess(placeInfo, callback);
                } else {
                    placeInfo.setType(2);
                    notifyLocationSuccess(placeInfo, callback);
                }
            }

        });
    }

    /**
     * 从谷歌定位拿到地理信息位置
     *
     */
    private static void getPlaceInfoFromGoogle(Context context, final PlaceInfo placeInfo, final boolean isForeignEnable,
                                               final LocationCallback callback) {
        if (placeInfo == null) {
            notifyLocationFail(callback);
            return;
        }
        PlaceInfo locationPlace;
        LocationInfo locationInfo = placeInfo.getLocationInfo();
        // GPS coordinates are used both for the Taiwan test and for the Google request.
        double latitude = locationInfo.getGpsLatitude();
        double longitude = locationInfo.getGpsLongitude();
        String language;
        String province = locationInfo.getProvince();
        // Taiwan fixes ask Google for "zh-CN" results; all others ask for "en".
        if (isTW(province, latitude, longitude)) {
            language = "zh-CN";
        } else {
            language = "en";
        }
        GooglePlaceInfo GoogleData = GoogleApiRequester.getPlaceInfoFromGoogle(context, latitude, longitude, language);
        // With no Google data the unchanged type-0 placeInfo is reported as a success.
        if (GoogleData == null) {
            notifyLocationSuccess(placeInfo, callback);
            return;
        }
        // Null from the merge fails, and so does a place that is not oversea; an empty Google name
        // succeeds with the current type.
        locationPlace = LocationUtil.putGoogleDataToPlaceInfo(placeInfo, GoogleData);
        if (locationPlace == null) {
            notifyLocationFail(callback);
        } else if (!locationPlace.isOversea()) {
            notifyLocationFail(callback);
        } else if (TextUtils.isEmpty(locationPlace.getGoogleName())) {
            notifyLocationSuccess(locationPlace, callback);
        } else {
            // Type 3 marks a Google-named place, which getLocationInfo and handleResult rely on;
            // the server step runs only when the foreign flag is on.
            locationPlace.setType(3);
            if (isForeignEnable) {
                getLocationInfo(locationPlace, callback);
            } else {
                notifyLocationSuccess(locationPlace, callback);
            }
        }
    }

    /**
     * Null-safe helper; every failure it reports uses type 4.
     */
    private static void notifyLocationFail(LocationCallback callback) {
        if (callback != null) {
            callback.onFail(new FailInfo().setType(4));
        }
    }

    /**
     * Null-safe helper that passes the PlaceInfo through as it stands, without changing its type.
     */
    private static void notifyLocationSuccess(PlaceInfo placeInfo, LocationCallback callback) {
        if (callback != null) {
            callback.onSuccess(placeInfo);
        }
    }

}
