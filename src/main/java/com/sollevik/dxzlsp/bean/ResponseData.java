/*
 * Outer envelope of a server reply; callers parse the reply into it with GsonUtil, then read
 * resultvalue only after checking resultcode.
 */
package com.sollevik.dxzlsp.bean;

/**
 * 服务器返回的外层数据 {"resultcode","resultmsg","resultvalue"}
 */
public class ResponseData {

    private String resultcode;
    private String resultmsg;
    /**
     * May be null when the reply carries no value, so UpdateManager checks it before use.
     */
    private ResultValue resultvalue;

    public String getResultcode() {
        return resultcode;
    }

    public String getResultmsg() {
        return resultmsg;
    }

    public ResultValue getResultvalue() {
        return resultvalue;
    }
}
