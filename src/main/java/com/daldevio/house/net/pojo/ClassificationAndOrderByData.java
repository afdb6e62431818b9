/*
 * Reply payload pairing the category list with the available sort options.
 */
package com.daldevio.house.net.pojo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** Categories and sort options; an orderby key is sent as orderby, its value is shown. */
public class ClassificationAndOrderByData {

    private ArrayList<ClassificationBean> cate;
    /**
     * A LinkedHashMap keeps the options in the order they were put in, so they can be listed as
     * received.
     */
    private LinkedHashMap<String, String> orderby;

    public ArrayList<ClassificationBean> getCate() {
        return cate;
    }

    public LinkedHashMap<String, String> getOrderby() {
        return orderby;
    }
}
