/*
 * One carousel entry from resultvalue: an id, an image reference and a link, all strings.
 */
package com.sollevik.dxzlsp.bean;

/**
 * 轮播图
 */
public class Shuffling {

    private String id;
    private String img;
    private String link;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }
}
