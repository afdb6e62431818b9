/*
 * A mutable pair of an int type code and a message text, set by whoever builds it; type is 0 until
 * setType runs.
 */
package com.daldevio.house.net.pojo;

public class EventBusEventModel {

    private int type;
    private String message;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
