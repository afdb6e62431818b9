/*
 * One package card for sale, in three levels: the card's own display and price fields, a list of
 * ServiceBean groups, and in each group a list of ValBean lines. sell_price, youhui_price,
 * cost_price and sold are all Strings, so comparing prices means parsing them first. A card whose
 * service is absent gives a null list, not an empty one.
 */
package com.daldevio.house.net.pojo;

import java.util.List;

public class PackageCardBean {

    private String is_hot;
    private String card_title;
    private String photo;
    private String sell_price;
    private String sold;
    private String youhui_price;
    private String cost_price;
    private String buy_link;
    private String link;
    private List<ServiceBean> service;

    public String getIs_hot() {
        return is_hot;
    }

    public String getCard_title() {
        return card_title;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSell_price() {
        return sell_price;
    }

    public String getSold() {
        return sold;
    }

    public String getYouhui_price() {
        return youhui_price;
    }

    public String getCost_price() {
        return cost_price;
    }

    public String getBuy_link() {
        return buy_link;
    }

    public String getLink() {
        return link;
    }

    public List<ServiceBean> getService() {
        return service;
    }

    /**
     * One group of size lines; it holds nothing but its val list, which may be null.
     */
    public static class ServiceBean {

        private List<ValBean> val;

        public List<ValBean> getVal() {
            return val;
        }

        /**
         * One size line: a size_title, a size_num and a unit. size_num is text, so showing it
         * beside unit needs no parsing, but any arithmetic does.
         */
        public static class ValBean {

            private String size_title;
            private String size_num;
            private String unit;

            public String getSize_title() {
                return size_title;
            }

            public String getSize_num() {
                return size_num;
            }

            public String getUnit() {
                return unit;
            }
        }
    }
}
