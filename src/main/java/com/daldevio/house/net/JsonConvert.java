/*
 * Declares a callback that takes an API name and its data string.
 */
package com.daldevio.house.net;

public interface JsonConvert<T> {

    void convert(String API, String data);
}
