/*
 * Carries the settings handed to the location processor. Only productName can be changed, so every
 * other field keeps its initial value in all instances.
 */
package com.qualerel.lib.location;

/**
 * 定位参数
 */
public class LocationOption {

    public enum LocationMode {
        HIGH_ACCURACY, BATTERY_SAVING, DEVICE_ONLY
    }

    /**
     * Defaults: address lookup on, automatic location off, span 2000, high-accuracy mode;
     * productName stays null until set.
     */
    private boolean addressEnabled = true;
    private boolean autoLocationEnabled;
    private long locationSpan = 2000;
    private LocationMode locationMode = LocationMode.HIGH_ACCURACY;
    private String productName;

    /**
     * The same as calling the constructor; no setting is altered.
     */
    public static LocationOption createDefaultOption() {
        return new LocationOption();
    }

    public boolean isAddressEnabled() {
        return addressEnabled;
    }

    public boolean isAutoLocationEnabled() {
        return autoLocationEnabled;
    }

    public long getLocationSpan() {
        return locationSpan;
    }

    public LocationMode getLocationMode() {
        return locationMode;
    }

    public String getProductName() {
        return productName;
    }

    public LocationOption setProductName(String productName) {
        this.productName = productName;
        return this;
    }
}
