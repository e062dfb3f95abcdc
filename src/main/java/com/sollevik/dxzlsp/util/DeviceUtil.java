/*
 * Gives this installation a stable random identifier. getAppId reads it from the private "device"
 * SharedPreferences, and on the first call creates a UUID and saves it there; instances are
 * throwaway because all state lives in those preferences.
 */
package com.sollevik.dxzlsp.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备信息：本次安装的唯一标识
 */
public class DeviceUtil {

    private Context context;

    private DeviceUtil(Context context) {
        // Keeps only the application context, so no Activity is held.
        this.context = context.getApplicationContext();
    }

    public static DeviceUtil getInstance(Context context) {
        return new DeviceUtil(context);
    }

    /**
     * 第一次调用时生成UUID并保存，以后都返回同一个
     */
    public String getAppId() {
        SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String appId = sp.getString("appid", null);
        if (appId == null) {
            appId = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is on disk before it is returned. Clearing
            // app data removes it, and the next call makes a new one.
            sp.edit().putString("appid", appId).commit();
        }
        return appId;
    }
}
