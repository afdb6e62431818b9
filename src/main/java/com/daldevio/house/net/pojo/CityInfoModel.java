/*
 * Plain holder pairing a city id with its display name.
 */
package com.daldevio.house.net.pojo;

public class CityInfoModel {

    private String city_id;
    private String city_name;

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }
}
