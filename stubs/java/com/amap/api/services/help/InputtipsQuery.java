package com.amap.api.services.help;

/**
 * Stand-in for AMap's InputtipsQuery: a keyword and an optional city ("" for any city).
 */
public class InputtipsQuery {

    private final String keyword;
    private final String city;

    /**
     * AMap's query also has setCityLimit and setLocation; neither exists here.
     */
    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getCity() {
        return city;
    }
}
