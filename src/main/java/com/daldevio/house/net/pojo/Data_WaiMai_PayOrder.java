/*
 * Read-only order number and amount, both kept as text; nothing here sets them, so both stay null
 * until filled by reflection.
 */
package com.daldevio.house.net.pojo;

/** The pay order that the payment settings return, handed on to the payment service. */
public class Data_WaiMai_PayOrder {

    private String order_no;
    private String amount;

    public String getOrder_no() {
        return order_no;
    }

    public String getAmount() {
        return amount;
    }
}
