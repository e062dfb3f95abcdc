/*
 * Read-only record of ten string fields for one feed item: text, image and video addresses, time,
 * click count and a large picture, all exposed through getters only.
 */
package com.sollevik.dxzlsp.bean;

/**
 * 分类下的资讯/视频条目 (name = 所属分类或列表标题)
 */
public class Categorya {

    private String id;
    private String title;
    private String describe;
    private String img;
    private String videourl;
    private String videoimgurl;
    private String time;
    private String name;
    /**
     * The click count is kept as text, so any numeric use must parse it.
     */
    private String clicknum;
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

    public String getVideourl() {
        return videourl;
    }

    public String getVideoimgurl() {
        return videoimgurl;
    }

    public String getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    public String getClicknum() {
        return clicknum;
    }

    public String getBigpic() {
        return bigpic;
    }
}
