/*
 * Read-only profile of one service person for display, with a link to open. age, orders and
 * avg_score look numeric but are Strings, so sorting or rating arithmetic needs parsing and must
 * cope with null. company_id is an opaque string here; nothing in this class resolves it.
 */
package com.daldevio.house.net.pojo;

public class ServicePersonBean {

    private String name;
    private String service_level;
    private String face;
    private String orders;
    private String age;
    private String city_name;
    private String cate_title;
    private String avg_score;
    private String company_id;
    private String link;

    public String getName() {
        return name;
    }

    public String getService_level() {
        return service_level;
    }

    public String getFace() {
        return face;
    }

    public String getOrders() {
        return orders;
    }

    public String getAge() {
        return age;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCate_title() {
        return cate_title;
    }

    public String getAvg_score() {
        return avg_score;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getLink() {
        return link;
    }
}
