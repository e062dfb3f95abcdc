/*
 * Builds each server endpoint URL once, at class load, by appending a path name to HOST. It also
 * provides factories that turn named arguments into RequestParams for those endpoints, and all of
 * them go through params, which reads its varargs as alternating keys and values. The URL fields
 * are computed from HOST when the class initialises, so assigning HOST later does not change them.
 */
package com.sollevik.dxzlsp.app.constans;

import com.loopj.android.http.RequestParams;

/**
 * 服务器地址和请求参数
 * 服务器地址取系统属性 "dxzlsp.server" (默认 http://localhost:8080/)
 */
public class HttpConstants {

    /**
     * Read once from the system property when the class initialises. Paths are appended with no
     * separator, so the value needs its trailing slash.
     */
    public static String HOST = System.getProperty("dxzlsp.server", "http://localhost:8080/");

    // 搜索关键字
    public static String selkeyword = HOST + "selkeyword";
    // 联系方式
    public static String contactus = HOST + "contactus";
    // 首页轮播图
    public static String listpic = HOST + "listpic";
    // 视频列表
    public static String videoeids = HOST + "videoeids";
    // 修改昵称
    public static String rename = HOST + "rename";
    // 修改密码
    public static String ChangePassword = HOST + "ChangePassword";
    // 首页分类
    public static String category = HOST + "category";
    // 按标题取文章/专家/条目
    public static String articlec = HOST + "articlec";
    // 预约挂号
    public static String Add_ClientS = HOST + "Add_ClientS";
    // 省份咨询链接
    public static String selswt = HOST + "selswt";
    // 省份咨询链接列表
    public static String onecaseswt = HOST + "onecaseswt";
    // 头像图片
    public static String RequestHead = HOST + "RequestHead";
    // 点赞
    public static String clicklike = HOST + "clicklike";
    // 关键字搜索
    public static String keyword_content = HOST + "keyword_content";
    // 登录
    public static String RegisterLogin = HOST + "RegisterLogin";
    // 注销账号
    public static String userstates = HOST + "userstates";
    // 注册
    public static String Register = HOST + "Register";
    // 找回密码
    public static String FindPwd = HOST + "FindPwd";
    // 意见反馈
    public static String FeedBack = HOST + "FeedBack";
    // 修改头像
    public static String ChangeHead = HOST + "ChangeHead";
    // 最新版本
    public static String Version = HOST + "Version";

    // 按标题(分类名, 关键字, 省份)请求
    public static RequestParams indexpic(String title) {
        // Single-key form of the overload below.
        return params("title", title);
    }

    // 按标题和省份请求
    public static RequestParams indexpic(String title, String province) {
        return params("title", title, "province", province);
    }

    // 分页
    public static RequestParams professorpage(String page, String rows) {
        // Page and row count are passed as strings and sent unchanged.
        return params("page", page, "rows", rows);
    }

    // 按标题分页
    public static RequestParams titlepage(String title, String page, String rows) {
        return params("title", title, "page", page, "rows", rows);
    }

    /**
     * Sends the phone under telphone and the new name under username.
     */
    public static RequestParams ChangeNickname(String phone, String name) {
        return params("telphone", phone, "username", name);
    }

    /**
     * The phone comes second among the arguments, between the old and the new password.
     */
    public static RequestParams ChangePassword(String oldpwd, String phone, String newpwd) {
        return params("oldpwd", oldpwd, "telphone", phone, "newpwd", newpwd);
    }

    // 预约挂号
    public static RequestParams Add_ClientS(String userinfo, String phone, String classname, String classtime,
                                            String diseasekindname, String diseasesubcategory, String diseaseothername,
                                            String address, String province, String city, String district,
                                            String address1, String longitude, String altitude, String desc) {
        // Fifteen arguments map one to one, in order, onto fifteen keys. Since all are strings,
        // swapping two of them at a call site would still compile.
        return params("userinfo", userinfo, "phone", phone, "classname", classname,
                "classtime", classtime, "diseasekindname", diseasekindname,
                "diseasesubcategory", diseasesubcategory, "diseaseothername", diseaseothername,
                "address", address, "province", province, "city", city, "district", district,
                "address1", address1, "longitude", longitude, "altitude", altitude, "desc", desc);
    }

    // 点赞
    public static RequestParams kidexpertsco(String userid, String titleid) {
        // Keys are userid and titleid.
        return params("userid", userid, "titleid", titleid);
    }

    public static RequestParams login(String telphone, String pwd) {
        return params("telphone", telphone, "pwd", pwd);
    }

    public static RequestParams logout(String id) {
        return params("id", id);
    }

    public static RequestParams register(String telphone, String pwd) {
        // Same keys as login; only the endpoint the caller sends it to differs.
        return params("telphone", telphone, "pwd", pwd);
    }

    public static RequestParams findPwd(String telphone, String pwd) {
        // Same keys as login and register.
        return params("telphone", telphone, "pwd", pwd);
    }

    public static RequestParams feedBack(String userid, String content) {
        return params("userid", userid, "content", content);
    }

    public static RequestParams changeHead(String telphone, String face) {
        // The new face value goes under key face.
        return params("telphone", telphone, "face", face);
    }

    // 成对的键和值，值为 null 的不提交
    private static RequestParams params(String... keysAndValues) {
        // Reads pairs: index 0 is a key, 1 its value, 2 the next key, and so on. For example,
        // ("page","1","rows","10") gives page=1 and rows=10. The count must be even, because the
        // loop reads i + 1; an odd count throws on the last key.
        RequestParams params = new RequestParams();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }
}
