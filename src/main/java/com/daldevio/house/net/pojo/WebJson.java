/*
 * Three nested levels: WebJson holds params, params holds a list of items, and each item names a
 * type with its own params. Any level can be null, so walk the chain with checks.
 */
package com.daldevio.house.net.pojo;

import java.util.List;

/** What the web page sends to set the title bar's right-hand items. */
public class WebJson {

    private ParamsBeanXX params;

    public ParamsBeanXX getParams() {
        return params;
    }

    /**
     * The middle level, holding only the item list.
     */
    public static class ParamsBeanXX {

        private List<ParamsBeanX> items;

        public List<ParamsBeanX> getItems() {
            return items;
        }
    }

    /**
     * One title-bar item. type says what it is, and its params carry a title, link and phone.
     * Which of those are set depends on type.
     */
    public static class ParamsBeanX {

        private String type;
        private ParamsBean params;

        public String getType() {
            return type;
        }

        public ParamsBean getParams() {
            return params;
        }

        public static class ParamsBean {

            private String title;
            private String link;
            private String phone;

            public String getTitle() {
                return title;
            }

            public String getLink() {
                return link;
            }

            public String getPhone() {
                return phone;
            }
        }
    }
}
