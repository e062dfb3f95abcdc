/*
 * Checks the server for a newer release and offers to download it. A single shared instance keeps
 * one AsyncHttpClient; checkAppUpdate fetches the version endpoint, validates and parses the
 * reply, and compares the server's versioncode with the installed versionCode. A larger server
 * value opens a dialog whose button opens the download address in a viewer. Every other outcome is
 * silent unless showMsg is true, in which case a toast reports the result.
 */
package com.sollevik.dxzlsp.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sollevik.dxzlsp.app.constans.HttpConstants;
import com.sollevik.dxzlsp.application.MyApplication;
import com.sollevik.dxzlsp.bean.ResponseData;
import com.sollevik.dxzlsp.bean.Version;
import com.sollevik.dxzlsp.util.GsonUtil;
import com.sollevik.dxzlsp.util.JsonValidator;
import com.sollevik.dxzlsp.util.StringUtil;

import org.apache.http.Header;

/**
 * 应用检查更新：服务器版本号大于本机versionCode时提示去下载
 */
public class UpdateManager {

    private static UpdateManager updateManager;
    private AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static UpdateManager getUpdateManager() {
        if (updateManager == null) {
            updateManager = new UpdateManager();
        }
        return updateManager;
    }

    /**
     * 检查更新，showMsg为true时“已是最新版本”和失败也提示
     */
    public void checkAppUpdate(final Context context, final boolean showMsg) {
        // Asynchronous; the method returns at once and the result arrives only through the
        // callbacks below.
        asyncHttpClient.get(HttpConstants.Version, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                // Malformed replies are dropped; the toast appears only for a manual check.
                if (!new JsonValidator().validate(json)) {
                    if (showMsg) {
                        Toast.makeText(context, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                ResponseData info = GsonUtil.fromJson(json, ResponseData.class);
                // All three conditions are needed before a version can be read: the string "200"
                // plus a non-null resultvalue and version; anything else counts as a failed check.
                if ("200".equals(info.getResultcode()) && info.getResultvalue() != null
                        && info.getResultvalue().getVersion() != null) {
                    Version version = info.getResultvalue().getVersion();
                    // Example: server "12" against installed 11 shows the dialog. A code that does
                    // not parse becomes 0 and never exceeds an installed code of 0 or more, so the
                    // check reports up to date. If getVersionCode fails it returns 0, so any
                    // positive server code prompts.
                    if (StringUtil.toInt(version.getVersioncode()) > getVersionCode(context)) {
                        showUpdateDialog(context, version);
                    } else if (showMsg) {
                        Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
                    }
                } else if (showMsg) {
                    Toast.makeText(context, "检查更新失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (showMsg) {
                    Toast.makeText(context, "检查更新失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reads versionCode from the package's own PackageInfo; any exception gives 0.
     */
    private int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    private void showUpdateDialog(final Context context, Version version) {
        String address = version.getDownloadaddress();
        // A blank address, including whitespace only, falls back to the "downloadaddress" property
        // held by MyApplication.
        if (StringUtil.isEmpty(address)) {
            address = MyApplication.getInstance().getProperty("downloadaddress");
        }
        // Needed as a final copy because address is reassigned above and the anonymous listener
        // can only capture a final value.
        final String downloadaddress = address;
        // AlertDialog needs an Activity context that is still showing, so context must be one
        // here.
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("最新版本：" + version.getVersionname() + "，是否前往下载？")
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadaddress)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
