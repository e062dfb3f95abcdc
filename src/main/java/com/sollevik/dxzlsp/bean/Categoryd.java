/*
 * Read-only record of eleven string fields for one expert, including position, hospital, hot,
 * reservations and link, exposed through getters with no setters.
 */
package com.sollevik.dxzlsp.bean;

/**
 * 专家
 */
public class Categoryd {

    private String id;
    private String name;
    private String position;
    private String img;
    /**
     * hot and reservations are strings; any arithmetic on them needs parsing first.
     */
    private String hot;
    private String reservations;
    private String title;
    private String hospital;
    private String good;
    private String link;
    private String describe;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getImg() {
        return img;
    }

    public String getHot() {
        return hot;
    }

    public String getReservations() {
        return reservations;
    }

    public String getTitle() {
        return title;
    }

    public String getHospital() {
        return hospital;
    }

    public String getGood() {
        return good;
    }

    public String getLink() {
        return link;
    }

    public String getDescribe() {
        return describe;
    }
}
