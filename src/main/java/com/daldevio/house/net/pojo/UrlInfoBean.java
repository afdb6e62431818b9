/*
 * A bundle of page addresses for the profile screen's entries, each a plain String getter. Any of
 * them is null when the answer leaves that entry out, so callers check before opening it. Nothing
 * here checks the form of an address.
 */
package com.daldevio.house.net.pojo;

public class UrlInfoBean {

    private String userinfo_url;
    private String money_url;
    private String minered_url;
    private String concern_url;
    private String mine_address_url;
    private String news_url;
    /**
     * Staff and company protocols are separate links, so choosing the right one is up to the
     * caller.
     */
    private String protocol_staff_url;
    private String protocol_company_url;
    private String orderlist_url;
    private String mycard_url;
    private String share_url;

    public String getUserinfo_url() {
        return userinfo_url;
    }

    public String getMoney_url() {
        return money_url;
    }

    public String getMinered_url() {
        return minered_url;
    }

    public String getConcern_url() {
        return concern_url;
    }

    public String getMine_address_url() {
        return mine_address_url;
    }

    public String getNews_url() {
        return news_url;
    }

    public String getProtocol_staff_url() {
        return protocol_staff_url;
    }

    public String getProtocol_company_url() {
        return protocol_company_url;
    }

    public String getOrderlist_url() {
        return orderlist_url;
    }

    public String getMycard_url() {
        return mycard_url;
    }

    public String getShare_url() {
        return share_url;
    }
}
