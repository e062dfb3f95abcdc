package com.sollevik.dxzlsp.qqlogin;

/**
 * QQ登录用的常量
 */
public class AppConstant {

    //QQ互联的APP ID：占位值，QQ登录只是个替身
    public static final String APP_ID = "YOUR_QQ_APP_ID";
}
