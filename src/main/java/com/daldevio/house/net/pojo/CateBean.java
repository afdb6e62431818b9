/*
 * Plain holder of one category tile: photo, title and link strings, read only through getters.
 */
package com.daldevio.house.net.pojo;

public class CateBean {

    private String photo;
    private String title;
    private String link;

    public String getPhoto() {
        return photo;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
