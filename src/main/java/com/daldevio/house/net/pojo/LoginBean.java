/*
 * Mutable user record, filled through one setter per field. Only token has a getter in this class.
 * Each field stays null until its setter runs, so a half-filled record reads null for the rest.
 */
package com.daldevio.house.net.pojo;

/** The signed-in user, kept in Hawk under "loginData". */
public class LoginBean {

    private String face;
    private String mobile;
    private String nickname;
    private String token;
    private String uid;

    public void setFace(String face) {
        this.face = face;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
