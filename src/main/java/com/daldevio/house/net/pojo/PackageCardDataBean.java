/*
 * Wraps a list of PackageCardBean items with several string values and a card_info list of text
 * lines. card_nums is a String, so a numeric check needs parsing. items and card_info are null
 * rather than empty when absent.
 */
package com.daldevio.house.net.pojo;

import java.util.ArrayList;
import java.util.List;

public class PackageCardDataBean {

    private ArrayList<PackageCardBean> items;
    private String card_nums;
    private String cardjie;
    private String mycard;
    private String phone;
    private String exchangeCard;
    private List<String> card_info;

    public ArrayList<PackageCardBean> getItems() {
        return items;
    }

    public String getCard_nums() {
        return card_nums;
    }

    public String getCardjie() {
        return cardjie;
    }

    public String getMycard() {
        return mycard;
    }

    public String getPhone() {
        return phone;
    }

    public String getExchangeCard() {
        return exchangeCard;
    }

    public List<String> getCard_info() {
        return card_info;
    }
}
