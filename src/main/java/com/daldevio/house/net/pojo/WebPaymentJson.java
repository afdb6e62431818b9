/*
 * Read-only payment request from the page: from picks the flow, and the other values fill in its
 * details. All values are Strings, including amount, use_money and the is_use_money flag. A caller
 * must parse the amounts and interpret the flag itself.
 */
package com.daldevio.house.net.pojo;

/** The web page's payment call; from is card, spread, money or order. */
public class WebPaymentJson {

    private String from;
    private String code;
    private String card_id;
    private String order_id;
    private String amount;
    private String use_money;
    private String is_use_money;
    private String rebackurl;

    public String getFrom() {
        return from;
    }

    public String getCode() {
        return code;
    }

    public String getCard_id() {
        return card_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getAmount() {
        return amount;
    }

    public String getUse_money() {
        return use_money;
    }

    public String getIs_use_money() {
        return is_use_money;
    }

    public String getRebackurl() {
        return rebackurl;
    }
}
