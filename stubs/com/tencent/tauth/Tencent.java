/*
 * Stand-in for the Tencent Open SDK's com.tencent.tauth.Tencent (QQ sign-in; the SDK is served
 * by no registry). The QQ sign-in service is not rebuilt here: login reports onError to its
 * listener and never signs anyone in.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ登录不可用", "appid " + appId + ": no QQ sign-in service"));
        return -1;
    }

    /**
     * Does nothing, unlike the SDK, which clears the saved session.
     */
    public void logout(Context context) {
    }
}
