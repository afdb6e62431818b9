/*
 * Plain object here, whereas AMap's AMapLocation extends android.location.Location.
 */
package com.amap.api.location;

/**
 * Stand-in for AMap's AMapLocation: a location result. Error code 0 is a fix with the device's
 * coordinates and the nearest known place's address, city and city code.
 */
public class AMapLocation {

    int errorCode;
    String errorInfo = "";
    double latitude;
    double longitude;
    String address = "";
    String city = "";
    String cityCode = "";

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }
}
