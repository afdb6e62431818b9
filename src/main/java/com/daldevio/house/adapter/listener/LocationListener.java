/*
 * Callback through which AddressFragment passes on the city of its first good location fix.
 */
package com.daldevio.house.adapter.listener;

/**
 * Told the city of the places found nearby.
 */
public interface LocationListener {
    void setCity(String city);
}
