/*
 * Mutable, Serializable account record with a getter and setter for each of its six string fields,
 * so it can be built in code or written to disk through ACache. id and username are also public,
 * so code can read or assign them directly without going through the accessors.
 */
package com.sollevik.dxzlsp.bean;

import java.io.Serializable;

/**
 * 用户
 */
public class User implements Serializable {

    /**
     * Public as well as reachable through getId and setId; direct writes skip the setter.
     */
    public String id;
    public String username;
    private String face;
    private String telphone;
    private String pwd;
    private String sex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
