/*
 * Robolectric tests for search, the bottom menu with paging in the video tab, and the video
 * screen. Before each test the privacy flag is cleared, perf_checkup is turned off and
 * HomeActivity is launched. at() asserts the current activity and includes the screen dump in the
 * failure message. rows() waits for a list to reach a row count, and drag() fakes a finger drag.
 * The last test destroys a video screen before its list request returns and checks the app stays
 * on home.
 */
package com.sollevik.dxzlsp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollevik.dxzlsp.activity.*;
import com.sollevik.dxzlsp.application.MyApplication;
import com.sollevik.dxzlsp.db.DatabaseAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import server.BackendServer;

/** Jobs 6 (search), 7 (bottom menu, video tab paging), 8 (VedioActivity). */
@RunWith(RobolectricTestRunner.class)
public class SearchVideoJobsTest {
    AppDriver app;

    @BeforeClass public static void server() { BackendServer.start(); }

    @Before public void home() {
        MyApplication a = MyApplication.getInstance();
        a.getSharedPreferences("first", 0).edit().putBoolean("homeys", false).commit();
        a.setProperty("perf_checkup", "false");
        app = new AppDriver().launch(HomeActivity.class, new Intent());
    }

    void at(Class<?> c) { assertEquals(app.screen(), c, app.current().getClass()); }

    ListView list(String id) { return (ListView) app.find(id); }

    int rows(int n) {
        // Up to 40 rounds; returns whatever count is reached.
        for (int i = 0; i < 40 && list("@dynamic_listview").getCount() != n; i++) app.settle();
        return list("@dynamic_listview").getCount();
    }

    /** A finger moving dy pixels down (up when negative) over the view. */
    void drag(String id, int dy) {
        View v = app.find(id);
        long t = SystemClock.uptimeMillis();
        // An upward drag starts at 90% of the height and a downward one 5 px from the top, so the
        // finger stays inside the view.
        float x = v.getWidth() / 2f, y = dy < 0 ? v.getHeight() * .9f : 5;
        // Twelve events 20 ms apart: action 0 (down) first, 1 (up) last and 2 (move) between. y
        // moves by dy·min(i,10)/10, so it reaches the full dy at i=10 and lifts there; for
        // dy=-2000 it is 1000 px up at i=5.
        for (int i = 0; i < 12; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? 0 : i == 11 ? 1 : 2, x, y + dy * Math.min(i, 10) / 10f, 0));
        app.settle();
    }

    @Test public void search() {
        // Seeds the names that the autocomplete list searches.
        DatabaseAdapter.getIntance(app.current()).inserInfo(new ArrayList<>(Arrays.asList("癫痫", "儿童癫痫", "失神发作")));
        shadowOf(MyApplication.getInstance()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // "shishen" matches only the absence-seizure entry, so the children's entry must not be
        // listed.
        app.tap("@title_iv_center").type("@input_edit", "shishen");
        assertNull(app.find("儿童癫痫"));
        app.item("@auto_list", 0);
        at(DiseaseLibraryDetail.class);
        assertTrue(app.waitFor("失神发作多见于儿童，表现为突然发呆、停止正在做的事，持续数秒后恢复，本人不记得发作经过。一天可发作多次，常被误以为走神。脑电图可见特征性放电，多数患者规范用药后效果良好。"));
        app.back().type("@input_edit", "癫痫");
        assertNotNull(app.find("儿童癫痫"));
        app.tap("搜索");
        assertTrue(app.waitFor("癫痫关爱日义诊通知"));
        assertNotNull(app.find("儿童癫痫护理"));
        app.type("@input_edit", "无此内容").tap("搜索");
        assertTrue(app.waitFor("没有找到与“无此内容”相关的内容"));
        assertNull(app.find("儿童癫痫护理"));
        app.type("@input_edit", "王建国").tap("搜索");
        assertTrue(app.waitFor("从事癫痫诊疗三十年，擅长难治性癫痫。"));
        app.tap("从事癫痫诊疗三十年，擅长难治性癫痫。");
        at(DetailActivity.class);
        assertNotNull(app.find("癫痫专家"));
        // Clearing the input and pressing cancel returns to the home screen.
        app.back().type("@input_edit", "").tap("取消");
        at(HomeActivity.class);
    }

    @Test public void bottomMenu() {
        app.tap("@img_professor_page");
        assertTrue(app.waitFor("专家讲解：癫痫能治好吗"));
        assertNotNull(app.find("癫痫视频"));
        assertEquals(10, rows(10));
        // Dragging up at the bottom loads the next page, 10 to 14 rows; a second drag finds no
        // more and toasts.
        drag("@dynamic_listview", -2000);
        assertEquals(14, rows(14));
        drag("@dynamic_listview", -2000);
        for (int i = 0; i < 40 && ShadowToast.getTextOfLatestToast() == null; i++) app.settle();
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        // Scroll back to the top, then pull the refresh layout down; the refresh reloads only the
        // first page of 10.
        drag("@dynamic_listview", 2000);
        drag("@sryt_swipe_listview", 600);
        // Robolectric runs the spinner's animation but never calls View.onAnimationEnd, where a pull ends
        ReflectionHelpers.callInstanceMethod(((ViewGroup) app.find("@sryt_swipe_listview")).getChildAt(1), "onAnimationEnd");
        assertEquals(10, rows(10));
        app.tap("@img_ask_page");
        at(WebViewActivity.class);
        assertTrue(app.current().getIntent().getStringExtra("link").endsWith("consult.html?p=bj"));
        assertNotNull(app.find("在线咨询"));
        app.back().tap("@img_my_page").tap("暂不登录");
        assertNotNull(app.find("个人中心"));
        app.tap("@img_home_page");
        assertNotNull(app.find("健康资讯"));
        assertNull(app.find("个人中心"));
    }

    @Test public void video() {
        app.tap("@img_professor_page");
        assertTrue(app.waitFor("儿童癫痫的早期信号"));
        app.item("@dynamic_listview", 1);
        at(VedioActivity.class);
        app.waitFor("Stop play"); // the player's mobile-network notice
        app.tap("Stop play");
        // Once the notice is dismissed, a video is playing and held in VideoPlaying.
        Object playing = MyApplication.getInstance().VideoPlaying;
        assertNotNull(playing);
        ListView videos = list("@videoList"); // the list comes to rest at row 0: its video is played again, not released
        // The list's own scroll listener is called with the idle state directly.
        ReflectionHelpers.<AbsListView.OnScrollListener>getField(videos, "mOnScrollListener").onScrollStateChanged(videos, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertSame(playing, MyApplication.getInstance().VideoPlaying);
        app.tap("Stop play");
        assertNotNull(app.find("视频"));
        assertNotNull(app.find("相关推荐"));
        View row = list("@videoList").getChildAt(0);
        assertEquals("儿童癫痫的早期信号", ((TextView) row.findViewById(R.id.titlevedio)).getText().toString());
        TextView like = row.findViewById(R.id.praise_red1);
        // The count is the number before "人点赞"; after a like it must read one higher.
        int n = Integer.parseInt(like.getText().toString().replace("人点赞", ""));
        like.performClick();
        assertTrue(app.waitFor((n + 1) + "人点赞"));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        app.tap("在线咨询");
        at(WebViewActivity.class);
        // Leaving the video screen releases playback, so VideoPlaying is null once home is current
        // again.
        app.back().back();
        at(HomeActivity.class);
        assertNull(MyApplication.getInstance().VideoPlaying);
    }

    @Test public void videoListArrivingAfterLeaving() {
        // Built outside the driver and destroyed at once; the fragment's list request is then
        // started, so its answer lands after the screen is gone, while the driver's HomeActivity
        // must stay current.
        ActivityController<VedioActivity> c = Robolectric.buildActivity(VedioActivity.class, new Intent().putExtra("KEY", "视频")).setup();
        VedioActivityFragment f = (VedioActivityFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.vedio_fragment);
        c.pause().stop().destroy();
        f.getAllStatusList("视频"); // its answer comes after the user has left
        for (int i = 0; i < 5; i++) app.settle();
        at(HomeActivity.class);
    }
}
