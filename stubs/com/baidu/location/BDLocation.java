/*
 * Plain stand-in for the Baidu location SDK (com.baidu.location), written from the app's callers:
 * one location report. A fix carries the device's coordinates as the platform gave them, and its
 * address is those coordinates ("34.123456,113.654321"); region names, description, POIs and
 * building data are empty, as there is no address data here. Without a fix the type is
 * TypeCriteriaException and the coordinates are NaN.
 */
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String time;
    private final String addrStr;

    BDLocation(int locType, double latitude, double longitude, float radius, long timeMillis) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timeMillis));
        this.addrStr = locType == TypeCriteriaException ? null
                : String.format(Locale.US, "%.6f,%.6f", latitude, longitude);
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getTime() {
        return time;
    }

    public String getLocationID() {
        return null;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCountry() {
        return "";
    }

    public String getCountryCode() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNumber() {
        return "";
    }

    public String getLocationDescribe() {
        return "";
    }

    public List<Object> getPoiList() {
        return Collections.emptyList();
    }

    public String getBuildingID() {
        return null;
    }

    public String getBuildingName() {
        return null;
    }

    public String getFloor() {
        return null;
    }
}
