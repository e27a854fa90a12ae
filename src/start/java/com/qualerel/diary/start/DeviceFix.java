package com.qualerel.diary.start;

import android.Manifest;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.location.AMapLocationClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowGeocoder;

import java.util.Collections;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's position for the start command: -Dlocation=lat,lon,country,province,city[,district] gives the GPS fix
 * and what the device's reverse geocoder says of that point (the location SDK reads both); the country must be 中国.
 */
public final class DeviceFix {
    private DeviceFix() {
    }

    public static void apply(String spec) {
        String[] p = spec.split(",");
        // only fixes inside the country: one abroad goes to the code's Google geocoding endpoints, which no run calls
        if (p.length < 5 || !"中国".equals(p[2])) {
            return;
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(p[0].trim()));
        fix.setLongitude(Double.parseDouble(p[1].trim()));
        fix.setAccuracy(20);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(
                android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
        Address address = new Address(Locale.CHINA);
        address.setLatitude(fix.getLatitude());
        address.setLongitude(fix.getLongitude());
        address.setCountryName(p[2]);
        address.setAdminArea(p[3]);
        address.setLocality(p[4]);
        address.setSubLocality(p.length > 5 ? p[5] : null);
        ShadowGeocoder geocoder = shadowOf(AMapLocationClient.deviceGeocoder(RuntimeEnvironment.getApplication()));
        geocoder.setFromLocation(Collections.singletonList(address));
    }
}
