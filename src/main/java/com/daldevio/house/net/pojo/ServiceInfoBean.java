/*
 * One service item in a list: image, title, subtitle, starting price and a link to open. min_price
 * is a String, so sorting or comparing prices needs parsing, and an absent value reads as null.
 */
package com.daldevio.house.net.pojo;

public class ServiceInfoBean {

    private String photo;
    private String title;
    private String subtitle;
    private String min_price;
    private String link;

    public String getPhoto() {
        return photo;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getMin_price() {
        return min_price;
    }

    public String getLink() {
        return link;
    }
}
