/*
 * Read-only record of one enterprise for display, with a link to follow. Every value is a String,
 * including the numeric-looking orders and avg_score and the is_commend flag. Callers parse these
 * themselves and must cope with null or non-numeric text.
 */
package com.daldevio.house.net.pojo;

public class EnterpriseBean {

    private String logo;
    private String title;
    private String service_level;
    private String is_commend;
    private String juli_label;
    private String addr;
    private String orders;
    private String avg_score;
    private String link;

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public String getService_level() {
        return service_level;
    }

    public String getIs_commend() {
        return is_commend;
    }

    public String getJuli_label() {
        return juli_label;
    }

    public String getAddr() {
        return addr;
    }

    public String getOrders() {
        return orders;
    }

    public String getAvg_score() {
        return avg_score;
    }

    public String getLink() {
        return link;
    }
}
