/*
 * Plain holder for a server reply: an error code plus a DataBean of three agreement fields, read
 * through getters only.
 */
package com.daldevio.house.model;

/** The magic/privacy answer: links to the agreements. */
public class ProtocolModel {

    private String error;
    private DataBean data;

    public String getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Holds the three agreement strings as given; no field is checked or defaulted here.
     */
    public static class DataBean {

        private String privacy_protocol;
        private String protocol;
        private String privacy_policy;

        public String getPrivacy_protocol() {
            return privacy_protocol;
        }

        public String getProtocol() {
            return protocol;
        }

        public String getPrivacy_policy() {
            return privacy_policy;
        }
    }
}
