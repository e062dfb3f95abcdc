/*
 * Read-only record of an id, a title and content, all strings exposed only through getters.
 */
package com.sollevik.dxzlsp.bean;

/**
 * 疾病
 */
public class Disease {

    private String id;
    private String title;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
