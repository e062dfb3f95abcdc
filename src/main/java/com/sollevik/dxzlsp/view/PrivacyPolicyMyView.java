/*
 * Builds a non-cancelable dialog from the dialog_privacy_policy layout and keeps the inflated view
 * in a static field for the caller.
 */
package com.sollevik.dxzlsp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.sollevik.dxzlsp.R;

/**
 * 首次进入时的用户协议与隐私政策确认框
 */
public class PrivacyPolicyMyView {

    //最近一次myBuilder生成的视图，调用方从中找按钮
    public static View CustomView;

    public static AlertDialog.Builder myBuilder(Context context) {
        CustomView = LayoutInflater.from(context).inflate(R.layout.dialog_privacy_policy, null);
        // Back and outside touches do nothing, so the dialog closes only when code, such as
        // handlers on views in CustomView, dismisses it.
        return new AlertDialog.Builder(context).setView(CustomView).setCancelable(false);
    }
}
