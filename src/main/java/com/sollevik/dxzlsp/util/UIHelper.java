/*
 * Builds the login-choice dialog builder from the dialog_login_choice layout and leaves the
 * inflated view in a static field for the caller.
 */
package com.sollevik.dxzlsp.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.sollevik.dxzlsp.R;

/**
 * 个人中心的登录方式选择框
 */
public class UIHelper {

    //最近一次myBuilder生成的视图，调用方从中找按钮
    public static View CustomView;

    public static AlertDialog.Builder myBuilder(Context context) {
        // Overwritten on each call, so callers must take their views from CustomView before
        // myBuilder runs again. A null parent means the layout root's layout parameters are not
        // applied.
        CustomView = LayoutInflater.from(context).inflate(R.layout.dialog_login_choice, null);
        return new AlertDialog.Builder(context).setView(CustomView);
    }
}
