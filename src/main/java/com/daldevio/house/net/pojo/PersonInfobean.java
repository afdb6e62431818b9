/*
 * Member profile for display. money is a String, so formatting or arithmetic on the balance needs
 * parsing first, and it may be null.
 */
package com.daldevio.house.net.pojo;

public class PersonInfobean {

    private String face;
    private String mobile;
    private String nickname;
    private String money;

    public String getFace() {
        return face;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMoney() {
        return money;
    }
}
