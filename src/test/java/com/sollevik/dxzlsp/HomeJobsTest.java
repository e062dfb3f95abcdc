/*
 * Robolectric tests that launch screens through an AppDriver against a BackendServer started once
 * per class, and check the first-run guide and splash, the privacy dialog with push on and off,
 * home page content and its rotating banner, where each category tile leads, city switching, and
 * the back-twice exit, update notice and no-network paths. Each test takes the Application from
 * Robolectric in up(). Small helpers read the "first" preferences, the current activity's simple
 * name, view text, the latest toast and private fields by reflection. home() prepares the flags
 * before launching HomeActivity.
 */
package com.sollevik.dxzlsp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sollevik.dxzlsp.activity.HomeActivity;
import com.sollevik.dxzlsp.activity.Start;
import com.sollevik.dxzlsp.application.MyApplication;
import com.sollevik.dxzlsp.db.DatabaseAdapter;
import com.sollevik.dxzlsp.weidgt.QdyViewFlow;

import cn.jpush.android.api.JPushInterface;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * A new driver for each test instance; tests that need a cold start replace it with a fresh
     * AppDriver.
     */
    AppDriver app = new AppDriver();
    MyApplication ctx;

    @BeforeClass public static void server() { BackendServer.start(); }

    @Before public void up() { ctx = (MyApplication) RuntimeEnvironment.getApplication(); }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses; access checks
     * are turned off so private fields such as the page indicator's count and current can be read.
     */
    static Object f(Object o, String n) throws Exception { Field x = o.getClass().getDeclaredField(n); x.setAccessible(true); return x.get(o); }
    /**
     * Mode 0 is MODE_PRIVATE; the tests read the isFirst and homeys flags from this file.
     */
    SharedPreferences first() { return ctx.getSharedPreferences("first", 0); }
    /**
     * Null once the driver has no current activity, as after the user refuses the privacy terms.
     */
    String cur() { return app.current() == null ? null : app.current().getClass().getSimpleName(); }
    String text(String id) { return ((TextView) app.find(id)).getText().toString(); }
    String toast() { return ShadowToast.getTextOfLatestToast(); }
    /**
     * Capped at 50 settle rounds, so a condition that never comes true falls through to the next
     * assertion instead of hanging.
     */
    void until(BooleanSupplier c) { for (int i = 0; i < 50 && !c.getAsBoolean(); i++) app.settle(); }
    View v(int id) { return app.current().findViewById(id); }

    /**
     * homeys is set to false, the value that confirming the privacy dialog stores. With update
     * false, perf_checkup is set to "false" so the update notice is not expected; home(true) is
     * used where "发现新版本" must appear.
     */
    AppDriver home(boolean update) {
        first().edit().putBoolean("homeys", false).commit();
        if (!update) ctx.setProperty("perf_checkup", "false");
        return app.launch(HomeActivity.class, null);
    }

    /**
     * The "立即体验" button is not there after one swipe but is after two. Tapping it stores
     * isFirst=false and opens HomeActivity. A second launch of Start then goes straight to
     * HomeActivity, and at least 3000 ms of uptime pass first.
     */
    @Test public void guideOnceThenSplash() throws Exception {
        app.launch(Start.class, null);
        QdyViewFlow flow = (QdyViewFlow) app.find("@main_viewflow_start");
        Object dots = app.find("@main_viewflowindic");
        assertEquals(3, flow.getCount());
        assertEquals(3, f(dots, "count"));
        app.swipe("@main_viewflow_start");
        assertNull(app.find("立即体验"));
        app.swipe("@main_viewflow_start");
        // The indicator index is zero-based, so 2 means the third and last guide page.
        assertEquals(2, f(dots, "current"));
        app.tap("立即体验");
        assertFalse(first().getBoolean("isFirst", true));
        assertEquals("HomeActivity", cur());
        // The uptime before the relaunch; the difference afterwards measures how far the clock
        // moved during the splash.
        long t = SystemClock.uptimeMillis();
        app = new AppDriver().launch(Start.class, null);
        assertEquals("HomeActivity", cur());
        assertTrue(SystemClock.uptimeMillis() - t >= 3000);
    }

    // the privacy dialog stays "on top" for the driver, so PrivacyAgreementActivity is read directly
    @Test public void privacyDialogLinksAgreeRefuseAndPush() {
        ctx.setProperty("perf_checkup", "false");
        // The checkbox is not ticked yet, so confirming only gives the read-and-agree toast.
        app.launch(HomeActivity.class, null).tap("@privacypolicy_btn");
        assertEquals("请先阅读用户协议与隐私政策并勾选同意内容", toast());
        app.tap("《隐私政策》");
        assertEquals("隐私政策", ((TextView) v(R.id.title_tv_center)).getText());
        // Closing the privacy page before the storage permissions are granted leaves JPush
        // stopped.
        v(R.id.title_mv).performClick();
        app.settle();
        assertTrue(JPushInterface.isPushStopped(ctx));
        // Granted before the agree button is pressed on the user agreement page; after that press,
        // push is running and HomeActivity is current.
        shadowOf(ctx).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.tap("《用户协议》");
        assertEquals("用户协议", ((TextView) v(R.id.title_tv_center)).getText());
        v(R.id.privacy_agree_btn).performClick();
        app.settle();
        assertEquals("HomeActivity", cur());
        assertFalse(JPushInterface.isPushStopped(ctx));
        DatabaseAdapter db = DatabaseAdapter.getIntance(ctx);
        // The disease names reach the database after agreeing, not at once; this waits until the
        // pinyin query "shishen" finds a row.
        until(() -> !db.queryInfo("shishen").isEmpty());
        assertEquals("[失神发作]", db.queryInfo("shishen").toString());
        // HomeActivity's receiver logs the message and extras under the tag "Start".
        ctx.sendBroadcast(new Intent(HomeActivity.MESSAGE_RECEIVED_ACTION).putExtra("message", "hi").putExtra("extras", "{}"));
        app.settle();
        assertTrue(ShadowLog.getLogsForTag("Start").stream().anyMatch(l -> l.msg.equals("MessageReceiver==message : hi\nextras : {}\n")));
        // Push is stopped again so the next check shows that confirming the dialog restarts it.
        JPushInterface.stopPush(ctx);
        app.tap("@agreementCheckBox").tap("@privacypolicy_btn");
        assertFalse(first().getBoolean("homeys", true));
        assertFalse(JPushInterface.isPushStopped(ctx));
        assertNull(app.find("@privacypolicy_btn"));
        // With the flags cleared, the next launch shows the dialog again; refusing leaves the
        // driver with no current activity.
        first().edit().clear().commit();
        app = new AppDriver().launch(HomeActivity.class, null).tap("不同意");
        assertNull(app.current());
    }

    @Test public void homePageContent() throws Exception {
        home(false).waitFor("长期服药要注意什么");
        app.waitFor("引进长程视频脑电图");
        assertEquals("咨询请拨打热线电话：400-010-1234", text("@hometelephonenumbertv"));
        QdyViewFlow flow = (QdyViewFlow) app.find("@main_viewflow1");
        // The banner images can arrive after the text items, so this settles up to 50 rounds until
        // three pages are present.
        for (int i = 0; i < 50 && flow.getCount() != 3; i++) app.settle();
        Object dots = app.find("@main_viewflowindic");
        assertEquals(3, flow.getCount());
        assertEquals(3, f(dots, "count"));
        // The expected page wraps around: from page 2 it is (2 + 1) % 3 = 0.
        int next = (flow.getCurrentScreen() + 1) % 3;
        // Five seconds of main-looper time are enough for the auto-flow timer to move both the
        // banner and its indicator to that page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(next, flow.getCurrentScreen());
        assertEquals(next, f(dots, "current"));
        assertEquals(10, ((RecyclerView) app.find("@category_recycler_view")).getAdapter().getItemCount());
        // The hospital name is not on the home page, only as the title of the page that the news
        // entry opens.
        assertNull(app.find("北京癫痫医院"));
        app.tap("引进长程视频脑电图");
        assertEquals("北京癫痫医院", text("@title_tv_center"));
        app.back().tap("癫痫发作时家属该怎么做");
        assertEquals("DetailActivity", cur());
        assertEquals("健康资讯", text("@title_tv_center"));
        app.back().tap("专家讲解：癫痫能治好吗");
        assertEquals("VedioActivity", cur());
    }

    // grid rows: sorts 0-7, 9, 10 (8 is the hospital)
    @Test public void categoryRouting() {
        home(false).waitFor("康复视频");
        // Each entry is "target:expected activity": a number is a grid position and an @ name is a
        // view id. Positions 5 to 7 and the hotline line stay on HomeActivity.
        for (String s : new String[]{"0:ReasonActivity", "1:ReasonActivity1", "2:ProfessorActivity", "3:WebViewActivity",
                "4:BookingActivity", "8:CityListActivity", "9:VedioActivity", "@wztj_more_btn:ReasonActivity",
                "@tjyy_more_btn:Organization", "5:HomeActivity", "6:HomeActivity", "7:HomeActivity", "@hometelephonenumbertv:HomeActivity"}) {
            String[] p = s.split(":");
            if (p[0].startsWith("@")) app.tap(p[0]); else app.item("@category_recycler_view", Integer.parseInt(p[0]));
            assertEquals(s, p[1], cur());
            // The video screen's related list loads later; this waits for its heading before going
            // back.
            if (p[1].equals("VedioActivity")) app.waitFor("相关推荐");
            // Targets that stay on HomeActivity are not backed out of, because back there starts
            // the exit prompt tested below.
            if (!p[1].equals("HomeActivity")) app.back();
        }
        // Two of the targets that stay home start a dial intent to the hotline, which the driver
        // lists in external.
        assertEquals(2, app.external.stream().filter(i -> i.contains("DIAL dat=tel:xxx-xxx-xxxx")).count());
    }

    @Test public void citySwitch() {
        home(false).waitFor("引进长程视频脑电图");
        app.tap("@qiehuan_btn");
        assertEquals("CityListActivity", cur());
        // Row 1 of the city list is Shanghai; the home page reloads with that city's news.
        app.item("@citylist_lv", 1).waitFor("上海会诊中心开诊");
        // linkip is set when the city's data arrives, so this waits for it.
        until(() -> ctx.getProperty("linkip") != null);
        assertEquals("上海", text("@qiehuan_btn"));
        assertNull(app.find("引进长程视频脑电图"));
        assertTrue(ctx.getProperty("linkip").endsWith("consult.html?p=sh"));
        app.item("@category_recycler_view", 3);
        // Grid position 3 opens WebViewActivity with the stored linkip as its "link" extra, and
        // the ask tab passes the same Shanghai consult page.
        assertEquals(ctx.getProperty("linkip"), app.current().getIntent().getStringExtra("link"));
        app.back().tap("@img_ask_page");
        assertTrue(app.current().getIntent().getStringExtra("link").endsWith("consult.html?p=sh"));
    }

    @Test public void backTwiceUpdateAndNoNetwork() {
        // Two backs over the update notice end with the exit toast, and the process is still
        // alive; a third back kills it.
        home(true).waitFor("发现新版本");
        app.back().back();
        assertEquals("再按一次将离开程序", toast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        app.back();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // With no active network, a relaunch toasts the no-network message and first starts the
        // Wi-Fi picker. The home content still loads, and the update notice does not appear.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app = new AppDriver().launch(HomeActivity.class, null);
        assertEquals("没有网络，请获取网络！", toast());
        assertTrue(app.external.get(0).contains("android.net.wifi.PICK_WIFI_NETWORK"));
        app.waitFor("长期服药要注意什么");
        assertNull(app.find("发现新版本"));
    }
}
