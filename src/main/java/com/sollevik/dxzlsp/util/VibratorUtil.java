/*
 * Vibrates the device for the given number of milliseconds through the system Vibrator service.
 */
package com.sollevik.dxzlsp.util;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

/**
 * 手机震动
 */
public class VibratorUtil {

    /**
     * 震动milliseconds毫秒
     */
    public static void Vibrate(final Activity activity, long milliseconds) {
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        // The app needs the VIBRATE permission, or this call throws SecurityException.
        vib.vibrate(milliseconds);
    }
}
