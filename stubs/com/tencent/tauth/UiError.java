/*
 * Stand-in for the Tencent Open SDK's com.tencent.tauth.UiError (QQ sign-in; the SDK is served
 * by no registry): the error a failed sign-in reports.
 */
package com.tencent.tauth;

public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
