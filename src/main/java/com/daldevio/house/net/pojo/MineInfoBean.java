/*
 * Profile screen data: a PersonInfobean member, a hongbao_count string, a UrlInfoBean of links and
 * a phone. The nested beans are null when absent, so check them before chaining getters.
 */
package com.daldevio.house.net.pojo;

public class MineInfoBean {

    private PersonInfobean member;
    private String hongbao_count;
    private UrlInfoBean url_data;
    private String phone;

    public PersonInfobean getMember() {
        return member;
    }

    public String getHongbao_count() {
        return hongbao_count;
    }

    public UrlInfoBean getUrl_data() {
        return url_data;
    }

    public String getPhone() {
        return phone;
    }
}
