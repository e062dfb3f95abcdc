/*
 * Serializable, mutable favourite entry with five string fields, each with a getter and a setter.
 * The no-argument constructor lets it be built empty and filled field by field.
 */
package com.sollevik.dxzlsp.bean;

import java.io.Serializable;

/**
 * 我的收藏里的一条 (type = 所属列表标题)
 */
public class MyCollect implements Serializable {

    private String id;
    private String title;
    private String content;
    private String img;
    private String type;

    /**
     * Leaves every field null until its setter is called.
     */
    public MyCollect() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
