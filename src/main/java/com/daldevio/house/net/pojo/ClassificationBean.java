/*
 * A two-level category tree: each top-level entry has an id, a title and a list of
 * SubClassificationBean children, and each child adds a service_id beside its own cate_id and
 * title. There are only getters, so every field stays null unless something fills it by
 * reflection.
 */
package com.daldevio.house.net.pojo;

import java.util.List;

public class ClassificationBean {

    private String cate_id;
    private String title;
    private List<SubClassificationBean> children;

    public String getCate_id() {
        return cate_id;
    }

    public String getTitle() {
        return title;
    }

    public List<SubClassificationBean> getChildren() {
        return children;
    }

    /**
     * One child category. Its cate_id and service_id are separate values, so a caller must pick
     * the one it needs.
     */
    public static class SubClassificationBean {

        private String cate_id;
        private String service_id;
        private String title;

        public String getCate_id() {
            return cate_id;
        }

        public String getService_id() {
            return service_id;
        }

        public String getTitle() {
            return title;
        }
    }
}
