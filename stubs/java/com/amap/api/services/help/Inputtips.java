package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Stand-in for AMap's Inputtips (a place server that can't be had here): searches the place list
 * /places.json. A place matches when its name, address or kind contains the keyword (an empty
 * keyword matches every place), or when the keyword starts with the place's city and the rest
 * matches; a query city keeps only that city's places. Results go to the listener on the main
 * thread with code 1000.
 */
public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> list, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        String keyword = query.getKeyword();
        String city = query.getCity();
        List<Tip> tips = new ArrayList<>();
        JSONArray places = places();
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.optJSONObject(i);
            String placeCity = place.optString("city");
            // A query city always limits results here, whereas AMap's Inputtips treats it as a
            // preference unless the query's city limit is set.
            if (!city.isEmpty() && !placeCity.contains(city) && !city.contains(placeCity)) {
                continue;
            }
            if (matches(place, keyword) || matches(place, afterCity(keyword, placeCity))) {
                tips.add(new Tip(place.optString("name"), place.optString("address"),
                        new LatLonPoint(place.optDouble("lat"), place.optDouble("lng"))));
            }
        }
        // The code is always 1000 here; the real service passes an error code when a request
        // fails.
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetInputtips(tips, 1000));
    }

    /**
     * The keyword without a leading city name ("合肥市" or "合肥"), or null when it has none.
     */
    private static String afterCity(String keyword, String city) {
        String shortCity = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
        if (keyword.startsWith(city)) {
            return keyword.substring(city.length());
        }
        return keyword.startsWith(shortCity) ? keyword.substring(shortCity.length()) : null;
    }

    private static boolean matches(JSONObject place, String keyword) {
        return keyword != null && (place.optString("name").contains(keyword)
                || place.optString("address").contains(keyword) || place.optString("kind").contains(keyword));
    }

    private static JSONArray places() {
        try (Scanner scanner = new Scanner(Inputtips.class.getResourceAsStream("/places.json"), "UTF-8")) {
            return new JSONArray(scanner.useDelimiter("\\A").next());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
