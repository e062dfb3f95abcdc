/*
 * Read-only record of six string fields for one article, with getters and no setters or
 * constructor arguments, so only code that writes the fields directly can fill them.
 */
package com.sollevik.dxzlsp.bean;

/**
 * 医院文章 (name = 医院名称)
 */
public class Articlec {

    private String id;
    private String title;
    private String describe;
    private String img;
    private String name;
    private String bigpic;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getBigpic() {
        return bigpic;
    }
}
