/*
 * Adapts the AMap location client to the library's ILocationProcessor. The constructor builds the
 * client from a converted option, and setListener wraps the caller's LocationEngine listener in an
 * AMapListener. start then issues a request whose results arrive through that wrapper, which turns
 * each AMapLocation into a LocationInfo or a FailInfo via AMapUtil. stop unregisters the wrapper
 * and then destroys the client.
 */
package com.qualerel.lib.location.amap;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.qualerel.lib.location.FailInfo;
import com.qualerel.lib.location.ILocationProcessor;
import com.qualerel.lib.location.LocationEngine;
import com.qualerel.lib.location.LocationOption;

public class AMapProcessor implements ILocationProcessor {
    private Context mContext;
    private AMapLocationClient mLocationClient;
    private AMapListener mLocationListener;

    public AMapProcessor(Context context, LocationOption option) {
        // Both the stored context and the client use the application context rather than the one
        // passed in; mContext is later handed to AMapUtil when results are built.
        mContext = context.getApplicationContext();
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        // A null option is accepted here, because convertOption substitutes the default one-shot,
        // high-accuracy option.
        mLocationClient.setLocationOption(AMapUtil.convertOption(option));
    }

    /**
     * 设置定位Option
     */
    @Override
    public void setLocationOption(LocationOption option) {
        mLocationClient.setLocationOption(AMapUtil.convertOption(option));
    }

    /**
     * 注册定位监听器
     */
    @Override
    public void setListener(LocationEngine.LocationListener listener) {
        // A null listener is ignored, so any wrapper registered earlier stays in place.
        if (listener != null) {
            mLocationListener = new AMapListener(listener);
            mLocationClient.setLocationListener(mLocationListener);
        }
    }

    /**
     * 取消注册定位监听器
     */
    @Override
    public void unregisterListener() {
        if (mLocationListener != null) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
            // Clearing the field makes later calls do nothing until setListener registers a
            // listener again.
            mLocationListener = null;
        }
    }

    /**
     * 启动定位，定位结果或者定位时发生的错误由注册的location listener回调给调用者
     */
    @Override
    public void start() {
        startLocation();
    }

    @Override
    public void stop() {
        unregisterListener();
        mLocationClient.onDestroy();
    }

    /**
     * 启动定位
     */
    @Override
    public void startLocation() {
        mLocationClient.startLocation();
    }

    private class AMapListener implements AMapLocationListener {
        private LocationEngine.LocationListener mListener;

        AMapListener(LocationEngine.LocationListener listener) {
            mListener = listener;
        }

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (mListener == null) return;

            // A null result is reported as failure type 4, the same type that createFailInfo
            // assigns to codes 2, 6 and 11.
            if (aMapLocation == null) {
                mListener.onLocationFail(new FailInfo().setType(4));
                return;
            }

            /**
             * aMap location 错误码 see {@link com.amap.api.location.AMapLocation#getErrorCode()}
             */
            int errorCode = aMapLocation.getErrorCode();
            // Only error code 0 counts as success; any other code is passed to createFailInfo,
            // which keeps the raw code as text.
            if (AMapUtil.isLocationSuccess(errorCode)) {
                mListener.onReceiveLocation(AMapUtil.createLocationInfo(mContext, aMapLocation));
            } else {
                mListener.onLocationFail(AMapUtil.createFailInfo(errorCode));
            }
        }
    }
}
