/*
 * Holds every payload the server can put in resultvalue: Gson sets only the fields present in a
 * given reply and leaves the others null, so each caller must null-check the field it reads.
 */
package com.sollevik.dxzlsp.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * resultvalue 里的各种数据,每个接口只填其中一部分
 */
public class ResultValue {

    private ArrayList<Selkeyword> selkeyword;
    private Contactus contactus;
    private ArrayList<Shuffling> shuffling;
    private ArrayList<Categorya> categorya;
    private ArrayList<Category> category;
    private ArrayList<Articlec> articlec;
    private ArrayList<Categoryd> categoryd;
    /**
     * Unlike its neighbours this is a single string, not a list or object.
     */
    private String selswt;
    private ArrayList<Onecaseswt> onecaseswt;
    /**
     * Declared as List rather than ArrayList, so Gson picks the concrete list type here.
     */
    private List<ImgInfo> imgInfo;
    /**
     * User is Serializable, so this value can be stored with ACache.put as it stands.
     */
    private User user;
    private Disease disease;
    /**
     * UpdateManager reads this only after confirming resultcode "200" and a non-null resultvalue.
     */
    private Version version;

    public ArrayList<Selkeyword> getSelkeyword() {
        return selkeyword;
    }

    public Contactus getContactus() {
        return contactus;
    }

    public ArrayList<Shuffling> getShuffling() {
        return shuffling;
    }

    public ArrayList<Categorya> getCategorya() {
        return categorya;
    }

    public ArrayList<Category> getCategory() {
        return category;
    }

    public ArrayList<Articlec> getArticlec() {
        return articlec;
    }

    public ArrayList<Categoryd> getCategoryd() {
        return categoryd;
    }

    public String getSelswt() {
        return selswt;
    }

    public ArrayList<Onecaseswt> getOnecaseswt() {
        return onecaseswt;
    }

    public List<ImgInfo> getImgInfo() {
        return imgInfo;
    }

    public User getUser() {
        return user;
    }

    public Disease getDisease() {
        return disease;
    }

    public Version getVersion() {
        return version;
    }
}
