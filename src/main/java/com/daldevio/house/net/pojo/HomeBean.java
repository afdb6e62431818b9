/*
 * Groups the home feed's sections: slide, cates, recommend and hots make up the page head, while
 * items is the paged list. The fields are private, have only getters and get no initial value. A
 * section missing from an answer therefore reads as null rather than as an empty list, so callers
 * check before iterating.
 */
package com.daldevio.house.net.pojo;

import java.util.ArrayList;
import java.util.List;

/** The home feed: page 1 has every section, later pages only items. */
public class HomeBean {

    private List<SlideBean> slide;
    private ArrayList<CateBean> cates;
    private ArrayList<RecommendBean> recommend;
    private ArrayList<HotRecommendBean> hots;
    private ArrayList<ServiceInfoBean> items;

    public List<SlideBean> getSlide() {
        return slide;
    }

    public ArrayList<CateBean> getCates() {
        return cates;
    }

    public ArrayList<RecommendBean> getRecommend() {
        return recommend;
    }

    public ArrayList<HotRecommendBean> getHots() {
        return hots;
    }

    public ArrayList<ServiceInfoBean> getItems() {
        return items;
    }
}
