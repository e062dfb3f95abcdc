/*
 * Stand-in for the Tencent Open SDK's com.tencent.tauth.IUiListener (QQ sign-in; the SDK is
 * served by no registry): the sign-in result callbacks.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
