/*
 * Generic wrapper for a reply whose payload is a list held under items.
 */
package com.daldevio.house.net.pojo;

import java.util.ArrayList;

public class BaseItemsData<T> {

    private ArrayList<T> items;

    public ArrayList<T> getItems() {
        return items;
    }
}
