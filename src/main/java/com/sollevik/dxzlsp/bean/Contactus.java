/*
 * Read-only record of seven string fields (phone, about, web, agreement, policy, treatypolicy and
 * download), each with a getter and no setter.
 */
package com.sollevik.dxzlsp.bean;

/**
 * 联系方式
 */
public class Contactus {

    private String phone;
    private String about;
    private String web;
    private String agreement;
    private String policy;
    private String treatypolicy;
    private String download;

    public String getPhone() {
        return phone;
    }

    public String getAbout() {
        return about;
    }

    public String getWeb() {
        return web;
    }

    public String getAgreement() {
        return agreement;
    }

    public String getPolicy() {
        return policy;
    }

    public String getTreatypolicy() {
        return treatypolicy;
    }

    public String getDownload() {
        return download;
    }
}
