/*
 * Shows a confirmation dialog; the positive button dismisses it and asks AppManager to exit the
 * app, and the negative button only closes the dialog.
 */
package com.sollevik.dxzlsp.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sollevik.dxzlsp.app.AppManager;
import com.sollevik.dxzlsp.application.MyApplication;

/**
 * 退出确认框
 */
public class UtanAlertDialog {

    public static void showExitDialog(final Activity activity, MyApplication appContext) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("确定要退出应用吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Closing the whole app is handled by AppManager, given the activity that
                        // showed the dialog.
                        AppManager.getAppManager().AppExit(activity);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
