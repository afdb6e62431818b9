package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Scanner;

/**
 * Stand-in for AMap's AMapLocationClient (a location device and a place server that can't be had
 * here). startLocation takes the device's last known location from LocationManager (GPS, then
 * network), names it after the nearest entry of the place list /places.json and delivers one result
 * on the main thread; stopLocation drops results not yet delivered.
 */
public class AMapLocationClient {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * AMap's client keeps locating at an interval by default; this one reads the last known
     * location at once, on the calling thread, and delivers a single result.
     */
    public void startLocation() {
        started = true;
        AMapLocation result = locate();
        mainHandler.post(() -> {
            if (started && listener != null) {
                listener.onLocationChanged(result);
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    private AMapLocation locate() {
        AMapLocation result = new AMapLocation();
        Location device = lastKnown(LocationManager.GPS_PROVIDER);
        if (device == null) {
            device = lastKnown(LocationManager.NETWORK_PROVIDER);
        }
        if (device == null) {
            result.errorCode = 12;
            result.errorInfo = "缺少定位权限或没有定位结果";
            return result;
        }
        result.latitude = device.getLatitude();
        result.longitude = device.getLongitude();
        JSONObject place = nearest(result.latitude, result.longitude);
        result.address = place.optString("address") + place.optString("name");
        result.city = place.optString("city");
        result.cityCode = place.optString("citycode");
        return result;
    }

    private Location lastKnown(String provider) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return manager.getLastKnownLocation(provider);
        } catch (SecurityException e) {
            return null;
        }
    }

    private static JSONObject nearest(double lat, double lng) {
        JSONArray places = places();
        JSONObject nearest = null;
        double best = Double.MAX_VALUE;
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.optJSONObject(i);
            double dLat = place.optDouble("lat") - lat;
            double dLng = (place.optDouble("lng") - lng) * Math.cos(Math.toRadians(lat));
            double distance = dLat * dLat + dLng * dLng;
            if (distance < best) {
                best = distance;
                nearest = place;
            }
        }
        return nearest;
    }

    private static JSONArray places() {
        try (Scanner scanner = new Scanner(AMapLocationClient.class.getResourceAsStream("/places.json"), "UTF-8")) {
            return new JSONArray(scanner.useDelimiter("\\A").next());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
