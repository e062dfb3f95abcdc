/*
 * Stores Serializable objects as files in one cache directory, one file per key. put writes an
 * object with Java serialization and getAsObject reads it back. Both return a failure value
 * instead of throwing: false for a failed write, null for a missing or unreadable file.
 */
package com.sollevik.dxzlsp.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 简单的对象缓存，文件放在应用的缓存目录ACache下
 */
public class ACache {

    private File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        // mkdirs also succeeds quietly when the directory already exists; its result is not
        // checked.
        cacheDir.mkdirs();
    }

    public static ACache get(Context ctx) {
        // Each call builds a new ACache; instances share nothing but the files on disk.
        return get(new File(ctx.getCacheDir(), "ACache"));
    }

    /** 放在指定目录下的对象文件 */
    public static ACache get(File dir) {
        return new ACache(dir);
    }

    private File file(String key) {
        // The file name is the decimal hashCode of the key; for example key "a" becomes file "97".
        // Keys with equal hash codes share one file, so the later put overwrites the earlier one.
        // A null key throws NullPointerException.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    /** 写入成功返回true */
    public boolean put(String key, Serializable value) {
        ObjectOutputStream oos = null;
        try {
            // FileOutputStream truncates any existing file, so the old value is lost even if the
            // write then fails.
            oos = new ObjectOutputStream(new FileOutputStream(file(key)));
            oos.writeObject(value);
            oos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (oos != null) oos.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 没有缓存或读取失败返回null
     */
    public Object getAsObject(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(f));
            // null also comes back when null itself was stored, so a null result cannot tell that
            // case from a missing file.
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (ois != null) ois.close();
            } catch (Exception e) {
            }
        }
    }
}
