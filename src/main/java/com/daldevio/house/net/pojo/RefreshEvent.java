/*
 * The text is fixed at construction and read back through getmMsg, so subscribers compare it with
 * a known string.
 */
package com.daldevio.house.net.pojo;

/** An EventBus message; "weixin_pay_success" reports a finished payment. */
public class RefreshEvent {

    private String mMsg;

    public RefreshEvent(String msg) {
        mMsg = msg;
    }

    public String getmMsg() {
        return mMsg;
    }
}
