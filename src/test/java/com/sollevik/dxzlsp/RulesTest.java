/*
 * Robolectric tests for helpers and app-wide rules, plus the toasts shown on failure. coreRules
 * works through string parsing and truncation, the JSON validator, pinyin and the pinyin database
 * search, saving and clearing login, the object cache and AppManager's activity stack.
 * flowWrapsAround runs the banner timer. errorPathsToast points static URLs in HttpConstants at a
 * local server that answers "not json" and at an unreachable port, and restores them in finally so
 * later tests see the real server.
 */
package com.sollevik.dxzlsp;

import static com.sollevik.dxzlsp.app.constans.HttpConstants.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sollevik.dxzlsp.activity.*;
import com.sollevik.dxzlsp.adapter.ActivitiesImgFlowAdapter;
import com.sollevik.dxzlsp.app.AppManager;
import com.sollevik.dxzlsp.app.constans.HttpConstants;
import com.sollevik.dxzlsp.application.MyApplication;
import com.sollevik.dxzlsp.bean.*;
import com.sollevik.dxzlsp.db.DatabaseAdapter;
import com.sollevik.dxzlsp.util.*;
import com.sollevik.dxzlsp.weidgt.QdyViewFlow;
import com.sollevik.dxzlsp.weidgt.pinyin.PinYin;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.*;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @BeforeClass public static void server() { BackendServer.start(); }

    @Test public void coreRules() {
        // Surrounding spaces are trimmed before parsing.
        assertEquals(12, StringUtil.toInt(" 12 "));
        // Each of the three inputs gives 0, so the sum is 0.
        assertEquals(0, StringUtil.toInt("1a") + StringUtil.toInt(null) + StringUtil.toInt(""));
        // Longer than 2 characters: cut to 2 and "..." added; a string of exactly 2 is returned
        // unchanged.
        assertEquals("癫痫...", StringUtil.getConvert3gpString("癫痫病因", 2, "..."));
        assertEquals("癫痫", StringUtil.getConvert3gpString("癫痫", 2, "..."));
        JsonValidator v = new JsonValidator();
        assertTrue(v.validate("{\"a\":1}") && v.validate("[]"));
        // A bare string, text after the JSON and null are all rejected.
        assertFalse(v.validate("not json") || v.validate("\"s\"") || v.validate("{} x") || v.validate(null));
        MyApplication app = MyApplication.getInstance();
        assertEquals("ertongdianxianA1", PinYin.getPinYin("儿童癫痫A1"));
        DatabaseAdapter db = DatabaseAdapter.getIntance(app);
        db.deleteAll();
        db.inserInfo(new ArrayList<>(Arrays.asList("癫痫病因", "儿童癫痫")));
        // Names are searched by their pinyin: "ertong" finds only the children's entry, while
        // "dianxian" finds both.
        assertEquals(Arrays.asList("儿童癫痫"), db.queryInfo("ertong"));
        assertEquals(2, db.queryInfo("dianxian").size());
        User u = new User();
        u.setId("7");
        u.setTelphone("13800138000");
        app.saveLoginInfo(u);
        assertEquals("7" + "13800138000", app.getLoginInfo().getId() + app.getLoginInfo().getTelphone());
        app.cleanLoginInfo();
        // After clearing, the login reads back as id "0" with an empty phone.
        assertEquals("0", app.getLoginInfo().getId());
        assertEquals("", app.getLoginInfo().getTelphone());
        MycollectList list = new MycollectList();
        MyCollect c = new MyCollect();
        c.setTitle("癫痫病因");
        list.getMyCollect().add(c);
        assertTrue(app.saveObject(list, "collect") && !app.isReadDataCache("none"));
        assertEquals("癫痫病因", ((MycollectList) app.readObject("collect")).getMyCollect().get(0).getTitle());
        Activity a = Robolectric.buildActivity(FeedBack.class).setup().get(), b = Robolectric.buildActivity(FeedBack.class).setup().get();
        // With no argument, the most recently added activity, b, is finished and a is not.
        AppManager.getAppManager().finishActivity();
        assertTrue(b.isFinishing() && !a.isFinishing());
        AppManager.getAppManager().AppExit(a);
        assertTrue(a.isFinishing());
    }

    @Test public void flowWrapsAround() {
        QdyViewFlow f = new QdyViewFlow(MyApplication.getInstance());
        List<Integer> seen = new ArrayList<>();
        f.setOnViewSwitchListener((view, p) -> seen.add(p));
        f.setAdapter(new ActivitiesImgFlowAdapter(MyApplication.getInstance()));
        // Every 100 ms the flow moves on; over 350 ms the listener sees 0 at the start, then 1, 2
        // and a wrap back to 0.
        f.setTimeSpan(100);
        f.startAutoFlowTimer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        assertEquals(Arrays.asList(0, 1, 2, 0), seen);
    }

    void toast(AppDriver d, String s) {
        for (int i = 0; i < 50 && !s.equals(ShadowToast.getTextOfLatestToast()); i++) d.settle();
        assertEquals(s, ShadowToast.getTextOfLatestToast());
    }

    @Test public void errorPathsToast() throws Exception {
        HttpServer bad = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        bad.createContext("/", ex -> {
            // The length 8 matches the byte count of "not json".
            ex.sendResponseHeaders(200, 8);
            ex.getResponseBody().write("not json".getBytes());
            ex.close();
        });
        bad.start();
        String old = articlec, oldF = HttpConstants.FeedBack;
        AppDriver d = new AppDriver();
        try {
            articlec = "http://localhost:" + bad.getAddress().getPort() + "/articlec";
            d.launch(ProfessorActivity.class, new Intent());
            toast(d, "服务器json格式错误,正在抢修");
            // Nothing listens on port 1, so the list load and the feedback post both fail to
            // connect.
            articlec = HttpConstants.FeedBack = "http://localhost:1/x";
            d.launch(ProfessorActivity.class, new Intent());
            toast(d, "获取数据失败");
            d.launch(FeedBack.class, new Intent()).type("@feedback_edit", "好").tap("提交");
            toast(d, "提交数据失败");
        } finally {
            articlec = old;
            HttpConstants.FeedBack = oldF;
            bad.stop(0);
        }
        // A category the server does not know gives the no-data toast.
        d.launch(ReasonActivity.class, new Intent().putExtra("KEY", "无此分类"));
        toast(d, "暂无数据");
    }
}
