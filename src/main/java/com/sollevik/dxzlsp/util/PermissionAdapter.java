/*
 * Runs runtime permission requests one at a time. request checks which permissions are missing and
 * calls back at once if none are. Otherwise it stores the callback and the missing list under the
 * request code, and asks the system only if no other request is pending. When BaseActivity
 * forwards a result, the entry is removed, the next queued request is started, and the callback
 * learns whether every permission was granted. The queue and callbacks are static and shared by
 * all callers.
 */
package com.sollevik.dxzlsp.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;

/**
 * 动态权限申请：已有权限直接回调onPermissionGet，否则申请，
 * 结果由BaseActivity.onRequestPermissionsResult转给本类；系统一次只受理一个申请，其余排队
 */
public class PermissionAdapter {

    private static final int REQUEST_PHONE = 1001;
    private static final int REQUEST_STORAGE = 1002;

    private static PermissionAdapter instance;
    //等待结果的回调，按请求码保存
    private static SparseArray<PermissionVerifyCallBack> callBacks = new SparseArray<PermissionVerifyCallBack>();
    //排队等待申请的权限，按请求码保存
    private static SparseArray<String[]> waiting = new SparseArray<String[]>();
    private Activity activity;

    public interface PermissionVerifyCallBack {
        void onPermissionGet();

        void onPermissionLost();
    }

    private PermissionAdapter() {
    }

    /**
     * The single instance always targets the most recently passed activity, and queued requests
     * are issued against it.
     */
    public static PermissionAdapter getInstance(Activity activity) {
        if (instance == null) {
            instance = new PermissionAdapter();
        }
        instance.activity = activity;
        return instance;
    }

    public void requestPhonePermission(PermissionVerifyCallBack callBack) {
        request(REQUEST_PHONE, callBack, Manifest.permission.READ_PHONE_STATE);
    }

    public void requestStoragePermission(PermissionVerifyCallBack callBack) {
        request(REQUEST_STORAGE, callBack, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void request(int requestCode, PermissionVerifyCallBack callBack, String... permissions) {
        ArrayList<String> lost = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                lost.add(permission);
            }
        }
        if (lost.isEmpty()) {
            callBack.onPermissionGet();
        } else {
            // SparseArray.put replaces any entry already pending under the same code, so a
            // repeated request replaces the earlier callback.
            callBacks.put(requestCode, callBack);
            waiting.put(requestCode, lost.toArray(new String[lost.size()]));
            // With a single entry, valueAt(0) is this request; while another is pending this one
            // just waits. Example: phone (1001) is pending and storage (1002) arrives, so size is
            // 2 and storage waits until 1001's result.
            if (callBacks.size() == 1) {
                ActivityCompat.requestPermissions(activity, waiting.valueAt(0), requestCode);
            }
        }
    }

    /**
     * 由BaseActivity转来的申请结果
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionVerifyCallBack callBack = callBacks.get(requestCode);
        if (callBack == null) {
            // Results for codes that are not pending are ignored.
            return;
        }
        callBacks.remove(requestCode);
        // Removing the finished entry first puts the next pending request at index 0; SparseArray
        // orders by key, so the lowest code goes next.
        waiting.remove(requestCode);
        if (waiting.size() > 0) {
            ActivityCompat.requestPermissions(activity, waiting.valueAt(0), waiting.keyAt(0));
        }
        // An empty result array, as from a cancelled request, counts as denied; one denial among
        // several permissions makes the whole request lost.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callBack.onPermissionGet();
        } else {
            callBack.onPermissionLost();
        }
    }
}
