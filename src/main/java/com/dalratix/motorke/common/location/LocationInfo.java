/*
 * Holds one place as plain fields: coordinates, the province, city, district and address, plus the
 * title and distance text shown in a place list. One instance can be stored for the whole process
 * through the static accessors, so every caller reads the same last-set object.
 */
package com.dalratix.motorke.common.location;

/**
 * The last location fix (static), and one row of the place list (title, distance).
 */
public class LocationInfo {

    /**
     * Shared by every caller; it is null until setLocationInfo is first called, and it holds the
     * very object passed in, so later setter calls on that object are seen by all readers.
     */
    private static LocationInfo locationInfo;

    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String district;
    private String address;
    private String title;
    private String distance;
    /**
     * Only the two-argument constructor sets this, since there is no setter, so instances from the
     * no-argument constructor report false.
     */
    private boolean isAddItem;

    public LocationInfo() {
    }

    /**
     * Builds a list row that carries only a title and the add-item flag, leaving the coordinates
     * at 0.0 and the text fields null.
     */
    public LocationInfo(String title, boolean isAddItem) {
        this.title = title;
        this.isAddItem = isAddItem;
    }

    public static LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public static void setLocationInfo(LocationInfo info) {
        locationInfo = info;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public boolean isAddItem() {
        return isAddItem;
    }
}
