/*
 * Carries one location result as a flat bean: coordinates, accuracy radius, source, and an address
 * split into country, five admin levels with codes, locality, district and street. Unset doubles
 * stay 0.0, and unset strings and enums stay null. Its fields are all primitives, Strings or
 * enums, so default Java serialization covers the whole object, and its serial form changes
 * whenever the fields change.
 */
package com.qualerel.lib.location;

import java.io.Serializable;

/**
 * 定位结果：坐标（coordType 坐标系，gps* 为 WGS84）与地址；province 即 adminAreaLevel1，city 即 locality
 */
public class LocationInfo implements Serializable {
    /**
     * An unset value also reads as 0.0, so it can't be told apart from a real zero.
     */
    private double latitude;
    private double longitude;
    private double gpsLatitude;
    private double gpsLongitude;
    /**
     * A float, unlike the double coordinates, so it holds about seven significant digits.
     */
    private float radius;
    /**
     * Null until set; check it before deciding whether the coordinates need converting, for
     * example through CoordinateConvert.gcjToWgs84 when it is GCJ02.
     */
    private CoordType coordType;
    /**
     * Null until set; LocationType.UNKNOWN is a separate, explicit value.
     */
    private LocationType locationType;
    /**
     * The address fields are independent strings; nothing here keeps a name consistent with its
     * code.
     */
    private String country;
    private String countryCode;
    /**
     * Admin levels run from 1 to 5, and each name has a matching code field.
     */
    private String adminAreaLevel1;
    private String adminAreaLevel2;
    /**
     * localityCode is its matching code field, and it is not changed when this is.
     */
    private String locality;
    private String localityCode;
    private String district;
    /**
     * The full address text, kept apart from street and streetNumber; nothing here builds it from
     * the other fields.
     */
    private String address;
    private String street;
    private String streetNumber;
    private String adminAreaLevel1Code;
    private String adminAreaLevel2Code;
    private String adminAreaLevel3;
    private String adminAreaLevel3Code;
    private String adminAreaLevel4;
    private String adminAreaLevel4Code;
    private String adminAreaLevel5;
    private String adminAreaLevel5Code;

    public double getLatitude() {
        return latitude;
    }

    /**
     * Returns this, as every setter here does, which allows chains such as new
     * LocationInfo().setLatitude(39.9).setLongitude(116.4).
     */
    public LocationInfo setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public double getLongitude() {
        return longitude;
    }

    public LocationInfo setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public double getGpsLatitude() {
        return gpsLatitude;
    }

    /**
     * Filled only by an explicit call; nothing here derives it from latitude.
     */
    public LocationInfo setGpsLatitude(double gpsLatitude) {
        this.gpsLatitude = gpsLatitude;
        return this;
    }

    public double getGpsLongitude() {
        return gpsLongitude;
    }

    public LocationInfo setGpsLongitude(double gpsLongitude) {
        this.gpsLongitude = gpsLongitude;
        return this;
    }

    public float getRadius() {
        return radius;
    }

    public LocationInfo setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public CoordType getCoordType() {
        return coordType;
    }

    public LocationInfo setCoordType(CoordType coordType) {
        this.coordType = coordType;
        return this;
    }

    public LocationType getLocationType() {
        return locationType;
    }

    public LocationInfo setLocationType(LocationType locationType) {
        this.locationType = locationType;
        return this;
    }

    public String getCountry() {
        return country;
    }

    public LocationInfo setCountry(String country) {
        this.country = country;
        return this;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public LocationInfo setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public String getAdminAreaLevel1() {
        return adminAreaLevel1;
    }

    /**
     * Changing this changes the province too; the level 1 code is not updated with it.
     */
    public LocationInfo setAdminAreaLevel1(String adminAreaLevel1) {
        this.adminAreaLevel1 = adminAreaLevel1;
        return this;
    }

    public String getAdminAreaLevel2() {
        return adminAreaLevel2;
    }

    public LocationInfo setAdminAreaLevel2(String adminAreaLevel2) {
        this.adminAreaLevel2 = adminAreaLevel2;
        return this;
    }

    public String getLocality() {
        return locality;
    }

    public LocationInfo setLocality(String locality) {
        this.locality = locality;
        return this;
    }

    public String getLocalityCode() {
        return localityCode;
    }

    public LocationInfo setLocalityCode(String localityCode) {
        this.localityCode = localityCode;
        return this;
    }

    public String getDistrict() {
        return district;
    }

    public LocationInfo setDistrict(String district) {
        this.district = district;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public LocationInfo setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getStreet() {
        return street;
    }

    public LocationInfo setStreet(String street) {
        this.street = street;
        return this;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public LocationInfo setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
        return this;
    }

    public String getAdminAreaLevel1Code() {
        return adminAreaLevel1Code;
    }

    public LocationInfo setAdminAreaLevel1Code(String adminAreaLevel1Code) {
        this.adminAreaLevel1Code = adminAreaLevel1Code;
        return this;
    }

    public String getAdminAreaLevel2Code() {
        return adminAreaLevel2Code;
    }

    public LocationInfo setAdminAreaLevel2Code(String adminAreaLevel2Code) {
        this.adminAreaLevel2Code = adminAreaLevel2Code;
        return this;
    }

    public String getAdminAreaLevel3() {
        return adminAreaLevel3;
    }

    public LocationInfo setAdminAreaLevel3(String adminAreaLevel3) {
        this.adminAreaLevel3 = adminAreaLevel3;
        return this;
    }

    public String getAdminAreaLevel3Code() {
        return adminAreaLevel3Code;
    }

    public LocationInfo setAdminAreaLevel3Code(String adminAreaLevel3Code) {
        this.adminAreaLevel3Code = adminAreaLevel3Code;
        return this;
    }

    public String getAdminAreaLevel4() {
        return adminAreaLevel4;
    }

    public LocationInfo setAdminAreaLevel4(String adminAreaLevel4) {
        this.adminAreaLevel4 = adminAreaLevel4;
        return this;
    }

    public String getAdminAreaLevel4Code() {
        return adminAreaLevel4Code;
    }

    public LocationInfo setAdminAreaLevel4Code(String adminAreaLevel4Code) {
        this.adminAreaLevel4Code = adminAreaLevel4Code;
        return this;
    }

    public String getAdminAreaLevel5() {
        return adminAreaLevel5;
    }

    public LocationInfo setAdminAreaLevel5(String adminAreaLevel5) {
        this.adminAreaLevel5 = adminAreaLevel5;
        return this;
    }

    public String getAdminAreaLevel5Code() {
        return adminAreaLevel5Code;
    }

    public LocationInfo setAdminAreaLevel5Code(String adminAreaLevel5Code) {
        this.adminAreaLevel5Code = adminAreaLevel5Code;
        return this;
    }

    /**
     * Reads adminAreaLevel1 itself, so getProvince and getAdminAreaLevel1 always agree.
     */
    public String getProvince() {
        return adminAreaLevel1;
    }

    /**
     * Overwrites adminAreaLevel1: setAdminAreaLevel1("A").setProvince("B") leaves both getters
     * returning "B", because the last write wins.
     */
    public LocationInfo setProvince(String province) {
        this.adminAreaLevel1 = province;
        return this;
    }

    public String getCity() {
        return locality;
    }

    /**
     * Overwrites locality, so a later setLocality replaces it and the other way round;
     * localityCode is left untouched.
     */
    public LocationInfo setCity(String city) {
        this.locality = city;
        return this;
    }
}
