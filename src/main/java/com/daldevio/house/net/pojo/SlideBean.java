/*
 * One banner slide: a thumb image and the link it leads to.
 */
package com.daldevio.house.net.pojo;

public class SlideBean {

    private String thumb;
    private String link;

    public String getThumb() {
        return thumb;
    }

    public String getLink() {
        return link;
    }
}
