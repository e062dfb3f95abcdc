/*
 * Single search keyword title, parsed from the selkeyword list in resultvalue.
 */
package com.sollevik.dxzlsp.bean;

/**
 * 搜索关键字
 */
public class Selkeyword {

    private String title;

    public String getTitle() {
        return title;
    }
}
