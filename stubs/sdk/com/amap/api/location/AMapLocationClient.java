// Stand-in for the AMap (Gaode) location SDK: answers each startLocation with the device's last known
// location from Android's LocationManager (GPS first, then network), or error 12 when there is none; its address
// comes from the device's reverse geocoder (android.location.Geocoder), as far as that knows it.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context mContext;
    private AMapLocationListener mListener;

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (mListener == listener) {
            mListener = null;
        }
    }

    public void onDestroy() {
        mListener = null;
    }

    public void startLocation() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onLocationChanged(lastKnown());
                }
            }
        });
    }

    private AMapLocation lastKnown() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        int[] types = {1, 2};
        for (int i = 0; i < providers.length; i++) {
            try {
                Location location = manager == null ? null : manager.getLastKnownLocation(providers[i]);
                if (location != null) {
                    AMapLocation fix = new AMapLocation(0, types[i], location.getLatitude(), location.getLongitude(),
                            location.getAccuracy());
                    address(fix);
                    return fix;
                }
            } catch (SecurityException e) {
                return new AMapLocation(12, 0, 0, 0, 0);
            }
        }
        return new AMapLocation(12, 0, 0, 0, 0);
    }

    private static Geocoder sGeocoder;

    /** The device's reverse geocoder (one per process, as the platform's service is). */
    public static synchronized Geocoder deviceGeocoder(Context context) {
        if (sGeocoder == null) {
            sGeocoder = new Geocoder(context.getApplicationContext(), Locale.CHINA);
        }
        return sGeocoder;
    }

    private void address(AMapLocation fix) {
        try {
            List<Address> found = deviceGeocoder(mContext).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address a = found.get(0);
                fix.place = new String[]{a.getCountryName(), a.getAdminArea(), a.getLocality(), a.getSubLocality(),
                        a.getAddressLine(0)};
            }
        } catch (IOException | RuntimeException e) {
            // no geocoder answer: the fix has no address
        }
    }
}
