/*
 * Application singleton that publishes itself through getInstance and getContext when it is
 * created. It wraps one private SharedPreferences file named config, which holds settings and the
 * stored login user. It also saves and reads Serializable objects through ACache in the app's
 * files directory, checks connectivity, and starts the push SDK only when initsdk is called.
 */
package com.sollevik.dxzlsp.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sollevik.dxzlsp.bean.User;
import com.sollevik.dxzlsp.util.ACache;

import java.io.Serializable;

import cn.jpush.android.api.JPushInterface;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 全局应用程序类：配置、登录信息、对象缓存、网络状态
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate; it is null until the application object has been created.
     */
    private static MyApplication instance;
    //正在播放的视频
    public JCVideoPlayerStandard VideoPlaying;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Initialised here so that every adapter can call ImageLoader.getInstance() to show
        // images.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static Context getContext() {
        return instance;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    private SharedPreferences getPreferences() {
        return getSharedPreferences("config", MODE_PRIVATE);
    }

    /**
     * 读取配置，没有时返回null
     */
    public String getProperty(String key) {
        return getPreferences().getString(key, null);
    }

    public void setProperty(String key, String value) {
        // commit writes to storage before returning.
        getPreferences().edit().putString(key, value).commit();
    }

    /**
     * 保存登录信息
     */
    public void saveLoginInfo(User user) {
        // All six user fields are written in a single commit.
        getPreferences().edit()
                .putString("user.id", user.getId())
                .putString("user.username", user.getUsername())
                .putString("user.face", user.getFace())
                .putString("user.telphone", user.getTelphone())
                .putString("user.pwd", user.getPwd())
                .putString("user.sex", user.getSex())
                .commit();
    }

    /**
     * 获取登录信息，未登录时id为"0"
     */
    public User getLoginInfo() {
        // Builds a new User on each call, so changing it stores nothing until it is passed to
        // saveLoginInfo; missing keys become empty strings.
        SharedPreferences sp = getPreferences();
        User user = new User();
        user.setId(sp.getString("user.id", "0"));
        user.setUsername(sp.getString("user.username", ""));
        user.setFace(sp.getString("user.face", ""));
        user.setTelphone(sp.getString("user.telphone", ""));
        user.setPwd(sp.getString("user.pwd", ""));
        user.setSex(sp.getString("user.sex", ""));
        return user;
    }

    /**
     * 清除登录信息
     */
    public void cleanLoginInfo() {
        // Removes exactly the six keys saveLoginInfo writes; other settings in the file stay.
        getPreferences().edit().remove("user.id").remove("user.username").remove("user.face")
                .remove("user.telphone").remove("user.pwd").remove("user.sex").commit();
    }

    /**
     * 保存对象到私有文件
     */
    public boolean saveObject(Serializable ser, String file) {
        return ACache.get(getFilesDir()).put(file, ser);
    }

    /**
     * 读取对象，文件不存在或读取失败时返回null
     */
    public Serializable readObject(String file) {
        return (Serializable) ACache.get(getFilesDir()).getAsObject(file);
    }

    /**
     * 是否有可读的缓存对象
     */
    public boolean isReadDataCache(String file) {
        // Reads and deserialises the whole object just to test that it exists.
        return readObject(file) != null;
    }

    /**
     * 检测网络是否可用
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // A connection that is still being set up also counts as available.
        return ni != null && ni.isConnectedOrConnecting();
    }

    /**
     * 是否启动检查更新，默认检查
     */
    public boolean isCheckUp() {
        String perf_checkup = getProperty("perf_checkup");
        // A stored value other than "true", ignoring case, turns checking off; an unset key means
        // on.
        return perf_checkup == null || Boolean.parseBoolean(perf_checkup);
    }

    /**
     * 用户同意隐私政策后才初始化的第三方sdk（推送）
     */
    public void initsdk() {
        JPushInterface.init(this);
    }
}
