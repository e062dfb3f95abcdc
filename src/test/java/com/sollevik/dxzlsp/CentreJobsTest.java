/*
 * Runs three end-to-end flows through the personal centre against a local backend started once per
 * class. The first covers login validation, profile edits and exit. The second collects an article
 * and reopens it from the collection, and the third covers the push, voice and share switches plus
 * account deletion. Each test starts from a fresh AppDriver on Home's personal page and checks
 * screens, toasts, stored login data and properties.
 */
package com.sollevik.dxzlsp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.sollevik.dxzlsp.activity.*;
import com.sollevik.dxzlsp.application.MyApplication;

import org.apache.http.impl.client.AbstractHttpClient;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import server.BackendServer;

/** Jobs 9 (personal centre, login), 10 (collection), 11 (settings). */
@RunWith(RobolectricTestRunner.class)
public class CentreJobsTest {
    AppDriver app;
    MyApplication a;

    @BeforeClass public static void server() { BackendServer.start(); }

    /**
     * The preference and the property are written before HomeActivity launches, so it starts with
     * them in place.
     */
    @Before public void home() {
        a = MyApplication.getInstance();
        a.getSharedPreferences("first", 0).edit().putBoolean("homeys", false).commit();
        a.setProperty("perf_checkup", "false");
        app = new AppDriver().launch(HomeActivity.class, new Intent()).tap("@img_my_page");
    }

    /**
     * On failure the message is the screen dump.
     */
    void at(Class<?> c) { assertEquals(app.screen(), c, app.current().getClass()); }

    void toast(String t) {
        // Waits up to 40 settles for the latest toast to read t.
        for (int i = 0; i < 40 && !t.equals(ShadowToast.getTextOfLatestToast()); i++) app.settle();
        assertEquals(t, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Checks that a row opens the given activity, then goes back.
     */
    void open(String row, Class<?> c) { app.tap(row); at(c); app.back(); }

    /** Fills Home's nickname or password dialog and confirms. */
    void edit(String row, String... s) {
        // @custom holds the dialog's content. With one value its first child is the input itself;
        // with more, it is a group whose i-th child takes s[i].
        View v = ((ViewGroup) app.tap(row).find("@custom")).getChildAt(0);
        for (int i = 0; i < s.length; i++) ((EditText) (s.length > 1 ? ((ViewGroup) v).getChildAt(i) : v)).setText(s[i]);
        app.tap("修改");
    }

    /** On LoginActivity: registers a new phone number and logs in with it. */
    String newUser() {
        // An 11-digit number starting 139, whose last eight digits run from 10000000 to 99999999
        // and are taken from System.nanoTime().
        String phone = "139" + (10000000 + System.nanoTime() % 90000000);
        app.tap("注册账号").tap("@register_agreementCheckBox").type("@register_telphone_edit", phone)
                .type("@register_pwd_edit", "123456").tap("注册");
        toast("注册成功");
        app.tap("@agreementCheckBox").type("@login_telphone_edit_id", phone).type("@user_pwd_edit_id", "123456").tap("登录");
        return phone;
    }

    @Test public void centre() {
        assertNotNull(app.find("请选择登录方式"));
        // Each tap meets the next check in turn: agreement unticked, malformed number, then empty
        // password.
        app.tap("账号登录").tap("登录");
        toast("请先阅读用户协议与隐私政策并勾选同意内容");
        app.tap("@agreementCheckBox").type("@login_telphone_edit_id", "12345678901").tap("登录");
        toast("不合法的电话号码");
        app.type("@login_telphone_edit_id", "13800138000").tap("登录");
        toast("密码不能提交空值");
        // The eye button switches the field between plain and hidden text, checked through its
        // transformation method.
        EditText pwd = (EditText) app.type("@user_pwd_edit_id", "123456").tap("@pwd_eye_show_btn_id").find("@user_pwd_edit_id");
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        app.tap("@pwd_eye_show_btn_id");
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        open("注册账号", RegisterActivity.class);
        open("忘记密码", FindPwdActivity.class);
        open("《用户协议》", PrivacyAgreementActivity.class);
        open("《隐私政策》", PrivacyAgreementActivity.class);
        // Records the request line of every request the login activity's HTTP client sends.
        List<String> sent = new ArrayList<>();
        ((AbstractHttpClient) ((LoginActivity) app.current()).asyncHttpClient.getHttpClient())
                .addRequestInterceptor((r, c) -> sent.add(r.getRequestLine().toString()));
        app.tap("登录");
        at(HomeActivity.class);
        assertFalse(sent.toString(), sent.get(0).contains("123456")); // the password goes in the body, not the address
        assertTrue(app.waitFor("小明"));
        app.tap("头像");
        at(GridviewHeadPic.class);
        toast("获取头像成功");
        ((GridView) app.find("@head_gv_pic_id")).getChildAt(1).performClick();
        toast("头像修改成功");
        at(HomeActivity.class);
        assertTrue(a.getLoginInfo().getFace().endsWith("head2.png"));
        edit("昵称", "大明");
        assertTrue(app.waitFor("大明"));
        edit("昵称", "小明");
        assertTrue(app.waitFor("小明"));
        // A wrong old password is rejected first; then the change is made with the same value, so
        // the password stays 123456.
        edit("修改密码", "000000", "654321");
        toast("原密码错误");
        edit("修改密码", "123456", "123456");
        toast("密码修改成功");
        open("我的收藏", MycollectActivity.class);
        open("设置", SettingActivity.class);
        open("意见反馈", FeedBack.class);
        app.tap("退出");
        toast("再按一次将离开应用");
        // After the warning toast, two more taps leave no activity on the stack.
        app.tap("退出").tap("退出");
        assertNull(app.current());
    }

    @Test public void collect() {
        app.tap("暂不登录").tap("我的收藏");
        toast("暂无收藏");
        app.back().tap("@img_home_page").tap("癫痫发作时家属该怎么做");
        at(DetailActivity.class);
        app.tap("收藏");
        toast("收藏成功");
        app.tap("收藏");
        toast("已收藏");
        app.back().tap("@img_my_page").tap("暂不登录").tap("我的收藏");
        at(MycollectActivity.class);
        app.item("@mycollect", 0);
        at(DetailActivity.class);
        assertNotNull(app.find("癫痫发作时家属该怎么做"));
    }

    @Test public void settings() {
        app.tap("暂不登录").tap("设置").tap("@lswitch_push");
        at(HomeActivity.class);
        assertEquals("open", a.getProperty("lswitchPush"));
        assertFalse(JPushInterface.isPushStopped(a));
        app.tap("设置").tap("@lswitch_push");
        toast("消息推送服务暂时关闭");
        assertEquals("close", a.getProperty("lswitchPush"));
        assertTrue(JPushInterface.isPushStopped(a));
        int code = 102;
        for (String s : new String[] {"@lswitch_voice", "@lswitch_share"}) {
            // The activity is captured before the tap because it finishes and leaves the stack;
            // the first switch returns 102 and the second 104.
            Activity set = app.tap("设置").current();
            app.tap(s);
            assertEquals(code, shadowOf(set).getResultCode());
            code += 2;
        }
        // Logging out from settings leads to login, and after a new registration and login the app
        // is back on SettingActivity.
        app.tap("设置").tap("注销账号").tap("账号登录");
        String phone = newUser();
        at(SettingActivity.class);
        assertEquals(phone, a.getLoginInfo().getTelphone());
        app.tap("注销账号").tap("确定");
        toast("账号已注销");
        assertEquals("0", a.getLoginInfo().getId());
    }
}
