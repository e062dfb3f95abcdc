/*
 * Small helpers for push setup: blank-string testing, a check that a tag or alias uses only
 * allowed characters, and a network connectivity query.
 */
package com.sollevik.dxzlsp.jpush;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Pattern;

/**
 * 推送用的小工具
 */
public class ExampleUtil {

    /**
     * Allows the CJK range U+4E00 to U+9FA5, word characters (letters, digits, underscore) and
     * #@!$. The * quantifier means an empty string also matches.
     */
    private static final Pattern TAG_ALIAS = Pattern.compile("[\\u4E00-\\u9FA5\\w#@!$]*");

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * 校验Tag Alias：只能是汉字、字母、数字、_、#、@、!、$
     */
    public static boolean isValidTagAndAlias(String s) {
        // matches() must cover the whole string; a null argument throws NullPointerException.
        return TAG_ALIAS.matcher(s).matches();
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();
        // A device with no active network yields null here, which counts as disconnected.
        return info != null && info.isConnected();
    }
}
