/*
 * Translates between the library's location types and the AMap SDK. convertOption and
 * convertLocationMode build an AMapLocationClientOption from a LocationOption, falling back to
 * createDefaultOption when none is given. isLocationSuccess, createLocationInfo and createFailInfo
 * turn a callback's AMapLocation or error code into a LocationInfo or a FailInfo. All methods are
 * static and keep no state; AMapProcessor calls convertOption when configuring its client and the
 * others from its listener.
 */
package com.qualerel.lib.location.amap;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.CoordinateConverter;
import com.qualerel.lib.location.CoordType;
import com.qualerel.lib.location.CoordinateConvert;
import com.qualerel.lib.location.FailInfo;
import com.qualerel.lib.location.GeoPoint;
import com.qualerel.lib.location.LocationInfo;
import com.qualerel.lib.location.LocationOption;
import com.qualerel.lib.location.LocationType;

/**
 * 高德定位SDK相关工具类
 */
class AMapUtil {

    /**
     * 转换 LocationOption 为 高德定位使用的 AMapLocationClientOption
     */
    static AMapLocationClientOption convertOption(LocationOption option) {
        AMapLocationClientOption aMapOption;

        // A null option yields the default: high-accuracy mode, address lookup on, a single fix
        // and active Wi-Fi scanning.
        if (option == null) {
            // 创建默认Option
            aMapOption = createDefaultOption();
        } else {
            aMapOption = new AMapLocationClientOption();

            // 高德定位是否获取地址信息
            aMapOption.setNeedAddress(option.isAddressEnabled());

            // 假如需要获取周期性定位数据
            if (option.isAutoLocationEnabled()) {
                aMapOption.setOnceLocation(false);
                // The span is used only in periodic mode; a one-shot request ignores
                // getLocationSpan.
                aMapOption.setInterval(option.getLocationSpan());
            } else {
                // 设置进行一次定位
                aMapOption.setOnceLocation(true);
            }

            // With no mode set, the client keeps its own default mode, so convertLocationMode's
            // null branch is never reached from here.
            if (option.getLocationMode() != null) {
                aMapOption.setLocationMode(convertLocationMode(option.getLocationMode()));
            }

            // 设置主动进行wifi扫描，以便获取wifi信号辅助定位
            aMapOption.setWifiActiveScan(true);
        }

        return aMapOption;
    }

    /**
     * Zero is the only success code; every other value, negative ones included, counts as a
     * failure.
     */
    static boolean isLocationSuccess(int errorCode) {
        return errorCode == 0;
    }

    /**
     * 将 高德地图AMapLocation 定位结果转换为 {@link com.qualerel.lib.location.LocationInfo} 定位结果
     */
    static LocationInfo createLocationInfo(Context context, AMapLocation aMapLocation) {
        LocationInfo locationInfo = new LocationInfo();

        if (aMapLocation != null) {
            // 设置定位类型
            int locationType = aMapLocation.getLocationType();
            // Maps the SDK location type to a LocationType; types 2, 4 and 7 all become NETWORK,
            // and anything unlisted, such as 3 or 0, becomes UNKNOWN.
            switch (locationType) {
                case 1:
                    locationInfo.setLocationType(LocationType.GPS);
                    break;
                case 5:
                    locationInfo.setLocationType(LocationType.WIFI);
                    break;
                case 8:
                    locationInfo.setLocationType(LocationType.OFFLINE);
                    break;
                case 6:
                    locationInfo.setLocationType(LocationType.CELL);
                    break;
                case 2:
                case 4:
                case 7:
                    locationInfo.setLocationType(LocationType.NETWORK);
                    break;
                default:
                    locationInfo.setLocationType(LocationType.UNKNOWN);
            }

            // 高德定位需要做一次坐标系类型判断，假如是高德地图返回就认为是 高德国测局 GCJ-02 坐标系
            CoordinateConverter converter = new CoordinateConverter(context);
            // When the SDK reports AMap data for the point, the coordinates are taken as GCJ-02
            // and converted to WGS-84 for the gps fields only; latitude and longitude below always
            // keep the raw values.
            if (converter.isAMapDataAvailable(aMapLocation.getLatitude(), aMapLocation.getLongitude())) {
                locationInfo.setCoordType(CoordType.GCJ02);
                // GCJ-02 -> WGS-84
                GeoPoint gpsGeoPoint = CoordinateConvert.gcjToWgs84(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                locationInfo.setGpsLatitude(gpsGeoPoint.lat);
                locationInfo.setGpsLongitude(gpsGeoPoint.lon);
            } else {
                // Outside that data area, the raw point is taken as WGS-84 and copied unchanged
                // into the gps fields.
                locationInfo.setCoordType(CoordType.WGS84);
                locationInfo.setGpsLatitude(aMapLocation.getLatitude());
                locationInfo.setGpsLongitude(aMapLocation.getLongitude());
            }

            locationInfo.setLatitude(aMapLocation.getLatitude())
                    .setLongitude(aMapLocation.getLongitude())
                    .setRadius(aMapLocation.getAccuracy())
                    .setCountry(aMapLocation.getCountry())
                    .setAdminAreaLevel1(aMapLocation.getProvince())
                    .setLocality(aMapLocation.getCity())
                    .setLocalityCode(aMapLocation.getCityCode())
                    .setDistrict(aMapLocation.getDistrict())
                    .setAddress(aMapLocation.getAddress())
                    .setStreet(aMapLocation.getStreet())
                    .setStreetNumber(aMapLocation.getStreetNum());

            // An empty or null province is replaced by the city, overriding the value set in the
            // chain above; for a result with province "" and city X, adminAreaLevel1 becomes X.
            if (TextUtils.isEmpty(aMapLocation.getProvince()))
                locationInfo.setAdminAreaLevel1(aMapLocation.getCity());
        }
        // A null aMapLocation returns a LocationInfo with none of these fields set.
        return locationInfo;
    }

    /**
     * 创建定位失败信息
     */
    static FailInfo createFailInfo(int failCode) {
        FailInfo failInfo = new FailInfo();
        /**
         * AMapLocation定位失败时的错误码 see {@link AMapLocation#getErrorCode()}
         */
        failInfo.setCode(String.valueOf(failCode));
        // Groups SDK error codes into FailInfo types while the code itself stays available as
        // text; for example, code 7 gives type 5, and any unlisted code such as 0 or 13 gives type
        // 7.
        switch (failCode) {
            case 3:
            case 4:
            case 5:
                failInfo.setType(1);
                break;
            case 12:
                failInfo.setType(2);
                break;
            case 2:
            case 6:
            case 11:
                failInfo.setType(4);
                break;
            case 7:
            case 10:
                failInfo.setType(5);
                break;
            case 1:
            case 8:
            case 9:
                failInfo.setType(6);
                break;
            default:
                failInfo.setType(7);
        }

        return failInfo;
    }

    /**
     * 创建默认Option
     */
    static AMapLocationClientOption createDefaultOption() {
        // Also used by convertOption when it receives a null option.
        AMapLocationClientOption aMapOption = new AMapLocationClientOption();
        // 定位模式： 高精度模式
        aMapOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        aMapOption.setNeedAddress(true);
        // 设置进行一次定位
        aMapOption.setOnceLocation(true);
        // 设置主动进行wifi扫描，以便获取wifi信号辅助定位
        aMapOption.setWifiActiveScan(true);
        return aMapOption;
    }

    /**
     * Null and any unmatched mode fall back to Hight_Accuracy, so the result is never null;
     * DEVICE_ONLY maps to Device_Sensors.
     */
    static AMapLocationClientOption.AMapLocationMode convertLocationMode(LocationOption.LocationMode mode) {
        if (mode == null) {
            return AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;
        } else if (LocationOption.LocationMode.HIGH_ACCURACY.equals(mode)) {
            return AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;
        } else if (LocationOption.LocationMode.BATTERY_SAVING.equals(mode)) {
            return AMapLocationClientOption.AMapLocationMode.Battery_Saving;
        } else if (LocationOption.LocationMode.DEVICE_ONLY.equals(mode)) {
            return AMapLocationClientOption.AMapLocationMode.Device_Sensors;
        } else {
            return AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;
        }
    }
}
