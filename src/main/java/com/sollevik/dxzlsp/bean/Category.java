/*
 * Serializable, immutable category record that its constructor fills in full; every field,
 * including sort, is a string.
 */
package com.sollevik.dxzlsp.bean;

import java.io.Serializable;

/**
 * 首页分类 (sort 决定点击后打开的页面, 8 = 医院)
 */
public class Category implements Serializable {

    private String id;
    private String name;
    private String img;
    private String sort;

    /**
     * Arguments are stored as given, with no null checks.
     */
    public Category(String id, String name, String img, String sort) {
        this.id = id;
        this.name = name;
        this.img = img;
        this.sort = sort;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getSort() {
        return sort;
    }
}
