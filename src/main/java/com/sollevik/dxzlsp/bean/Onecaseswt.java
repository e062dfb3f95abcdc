/*
 * Read-only pair of province and link; with no setters, its two fields are set only from parsed
 * JSON.
 */
package com.sollevik.dxzlsp.bean;

/**
 * 省份咨询链接
 */
public class Onecaseswt {

    private String province;
    private String link;

    public String getProvince() {
        return province;
    }

    public String getLink() {
        return link;
    }
}
