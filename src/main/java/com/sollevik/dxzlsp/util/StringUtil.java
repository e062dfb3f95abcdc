/*
 * Null-tolerant string helpers: parsing an int with a fallback of 0, a blank check, and truncation
 * with a suffix.
 */
package com.sollevik.dxzlsp.util;

/**
 * 字符串操作工具包
 */
public class StringUtil {

    /**
     * 转整数，null、空白或非数字返回0
     */
    public static int toInt(String str) {
        if (str == null) {
            return 0;
        }
        try {
            // Example: " 12 " gives 12; "12a" or an out-of-range value like "99999999999" throws
            // NumberFormatException and gives 0.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * null、空串或全是空白都算空
     */
    public static boolean isEmpty(String input) {
        return input == null || input.trim().length() == 0;
    }

    /**
     * 截取前limit个字符，超出部分用suffix代替
     */
    public static String getConvert3gpString(String str, int limit, String suffix) {
        if (str == null || str.length() <= limit) {
            return str;
        }
        // Example: ("abcdef", 3, "...") gives "abc..."; the result is limit plus the suffix's
        // length. A negative limit makes substring throw.
        return str.substring(0, limit) + suffix;
    }
}
