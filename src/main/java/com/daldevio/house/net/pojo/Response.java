/*
 * The fields are public and mutable, with no getters. data is null when an answer carries none, so
 * check it before reading token or sms_code.
 */
package com.daldevio.house.net.pojo;

/** One envelope for the SMS and login answers, read through its public fields. */
public class Response {

    public String error;
    public String message;
    public DataBean data;

    public static class DataBean {
        public String token;
        public String face;
        public String mobile;
        public String nickname;
        public String uid;
        public String sms_code;
    }
}
