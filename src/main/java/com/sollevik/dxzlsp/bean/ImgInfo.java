/*
 * Read-only pair of an id and an image address string, with getters only.
 */
package com.sollevik.dxzlsp.bean;

/**
 * 头像图片
 */
public class ImgInfo {

    private String id;
    private String img;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }
}
