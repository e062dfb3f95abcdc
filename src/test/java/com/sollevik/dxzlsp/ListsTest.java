/*
 * Robolectric tests for list and form screens, mostly launched with a KEY extra that names the
 * category. They cover paged lists and what a row opens, row recycling in two list adapters,
 * expert lists, booking, register then reset then login, feedback checks, and the draggable
 * category grid with its load-failure path. One driver carries each test across several launches.
 * toast() and count() settle the driver up to 50 rounds until the expected toast or a non-empty
 * adapter appears, so a result that never comes shows up as a failed assertion rather than a hang.
 */
package com.sollevik.dxzlsp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sollevik.dxzlsp.activity.*;
import com.sollevik.dxzlsp.adapter.RecyclerAdapter;
import com.sollevik.dxzlsp.adapter.StatusListAdapter;
import com.sollevik.dxzlsp.adapter.StatusListAdapter1;
import com.sollevik.dxzlsp.app.constans.HttpConstants;
import com.sollevik.dxzlsp.application.MyApplication;
import com.sollevik.dxzlsp.bean.Articlec;
import com.sollevik.dxzlsp.bean.Category;
import com.sollevik.dxzlsp.bean.Categorya;
import com.sollevik.dxzlsp.fragment.MyGridFragment;
import com.sollevik.dxzlsp.util.ACache;
import com.sollevik.dxzlsp.weidgt.MyItemTouchCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.BackendServer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    @BeforeClass public static void server() { BackendServer.start(); }

    AppDriver d = new AppDriver();

    static Intent key(String k) { return new Intent().putExtra("KEY", k); }
    void toast(String s) {
        for (int i = 0; i < 50 && !s.equals(ShadowToast.getTextOfLatestToast()); i++) d.settle();
        assertEquals(s, ShadowToast.getTextOfLatestToast());
    }
    String top() { return d.current().getClass().getSimpleName(); }
    int count(String list) {
        for (int i = 0; i < 50 && ((AdapterView<?>) d.find(list)).getCount() == 0; i++) d.settle();
        // Returns 0 if the list is still empty after 50 rounds.
        return ((AdapterView<?>) d.find(list)).getCount();
    }

    @Test public void reasonPagesAndOpensVideoDetailPhoto() {
        d.launch(ReasonActivity.class, key("癫痫病因"));
        assertEquals(3, count("@reason_listview"));
        d.item("@reason_listview", 0);
        assertEquals("DetailActivity", top());
        assertNotNull(d.find("遗传因素与癫痫"));
        // title_mv leaves the detail page for the list; the row image then opens
        // PhotoViewActivity, and tapping the photo closes it.
        d.tap("@title_mv").tap("@reason_item_img");
        assertEquals("PhotoViewActivity", top());
        d.tap("@photoview_img");
        assertEquals("ReasonActivity", top());
        d.launch(ReasonActivity1.class, key("医院新闻"));
        assertEquals(2, count("@reason1_listview"));
        d.item("@reason1_listview", 0);
        assertTrue(top().equals("DetailActivity") && d.find("医院获评优秀专科") != null);
        d.launch(ReasonActivity.class, key("康复视频"));
        assertEquals(10, count("@reason_listview"));
        AdapterView<?> l = (AdapterView<?>) d.find("@reason_listview");
        // Selecting the last of the first ten video rows loads the next page, which adds two rows
        // for 12 in all.
        l.setSelection(9);
        for (int i = 0; i < 50 && l.getCount() < 12; i++) d.settle();
        assertEquals(12, l.getCount());
        d.item("@reason_listview", 9);
        assertEquals("VedioActivity", top());
    }

    @Test public void recycledRowDropsEarlierDescription() {
        // Row 0 has a description and row 1 has an empty one.
        String rows = "[{\"id\":\"1\",\"title\":\"甲\",\"describe\":\"旧描述\"},{\"id\":\"2\",\"title\":\"乙\",\"describe\":\"\"}]";
        Context c = d.launch(ReasonActivity.class, key("癫痫病因")).current();
        StatusListAdapter a = new StatusListAdapter(c);
        a.addData(new Gson().fromJson(rows, new TypeToken<ArrayList<Categorya>>() {}.getType()));
        StatusListAdapter1 a1 = new StatusListAdapter1(c);
        a1.addData(new Gson().fromJson(rows, new TypeToken<ArrayList<Articlec>>() {}.getType()));
        for (BaseAdapter adapter : new BaseAdapter[] {a, a1}) {
            ListView parent = new ListView(c);
            // Row 0's view is passed back as convertView for row 1, so row 1 is drawn into a view
            // that already shows row 0's description; the test asserts the text comes out empty.
            View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
            assertEquals("", ((TextView) row.findViewById(R.id.reason_item_text2)).getText().toString());
        }
    }

    @Test public void expertsOfAllAndOfHospital() {
        d.launch(ProfessorActivity.class, key("癫痫专家"));
        assertEquals(5, count("@professor_listview"));
        assertTrue(d.find("王建国") != null && d.find("癫痫专家") != null);
        d.launch(Organization.class, key("北京癫痫医院"));
        assertEquals(3, count("@organization_gv"));
        assertNotNull(d.find("张志强"));
    }

    @Test public void bookingRefusesEmptyThenStoresAndConsults() {
        // The server address comes from the dxzlsp.server system property.
        String link = System.getProperty("dxzlsp.server") + "page/consult.html?p=bj";
        d.launch(BookingActivity.class, key("预约挂号").putExtra("city", "北京").putExtra("diseasetype", "癫痫").putExtra("link", link));
        // With only a name, submit gives the empty-field toast; adding the phone then books.
        d.type("@booking_name_edit", "张三").tap("提交");
        toast("姓名和电话不能为空");
        d.type("@booking_phone_edit", "13900001111").tap("提交");
        toast("预约成功，我们会尽快与您联系");
        d.tap("在线咨询");
        assertEquals("WebViewActivity", top());
        // The web page must load exactly the link given to BookingActivity.
        assertEquals(link, shadowOf((WebView) d.find("@webview_wv")).getLastLoadedUrl());
        d.tap("@title_mv");
        assertEquals("BookingActivity", top());
    }

    @Test public void registerResetPasswordThenLogin() {
        // 139 followed by 10000000 plus nanoTime modulo 89999999; for example, a remainder of
        // 12345678 gives 13922345678. A fresh number on each run keeps registration from hitting
        // an existing account.
        String phone = "139" + (10000000 + System.nanoTime() % 89999999);
        d.launch(LoginActivity.class, new Intent()).tap("注册账号")
                .type("@register_telphone_edit", phone).type("@register_pwd_edit", "abc")
                .tap("@register_agreementCheckBox").tap("注册");
        // Registering returns to the login screen, which shows "忘记密码".
        assertTrue(d.waitFor("忘记密码"));
        toast("注册成功");
        d.tap("忘记密码").type("@findpwd_telphone_edit", phone).type("@findpwd_pwd_edit", "xyz").tap("提交");
        assertTrue(d.waitFor("忘记密码"));
        toast("密码已重置，请用新密码登录");
        d.type("@login_telphone_edit_id", phone).type("@user_pwd_edit_id", "xyz")
                .tap("@agreementCheckBox").tap("@login_sumbit_btn_id");
        // A successful login finishes the screen, so this waits until the driver has no current
        // activity before checking the stored login.
        for (int i = 0; i < 50 && d.current() != null; i++) d.settle();
        assertEquals(phone, MyApplication.getInstance().getLoginInfo().getTelphone());
    }

    @Test public void feedBackRefusesEmpty() {
        d.launch(FeedBack.class, new Intent()).tap("提交");
        toast("反馈内容不能为空");
        assertEquals("FeedBack", top());
    }

    @Test public void gridDragKeptAndTapRoutes() {
        d.launch(TestActivity.class, new Intent());
        assertTrue(d.waitFor("医院新闻"));
        MyGridFragment f = (MyGridFragment) ((FragmentActivity) d.current()).getSupportFragmentManager().findFragmentById(R.id.my_grid_fragment);
        RecyclerView rv = (RecyclerView) f.getView();
        // The callback is built here and wired to the fragment as its drag listener, so onMove and
        // clearView can be called directly instead of through a real drag gesture.
        MyItemTouchCallback cb = new MyItemTouchCallback((RecyclerAdapter) rv.getAdapter()).setOnDragListener(f);
        RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(0);
        cb.onMove(rv, vh, rv.findViewHolderForAdapterPosition(1));
        cb.clearView(rv, vh);
        // clearView is what stores the new order in ACache under "Category"; the two first entries
        // must now be swapped.
        List<Category> saved = (List<Category>) ACache.get(d.current()).getAsObject("Category");
        assertEquals("医院新闻", saved.get(0).getName());
        assertEquals("癫痫病因", saved.get(1).getName());
        d.settle();
        View cell = rv.findContainingItemView(d.find("癫痫病因"));
        assertEquals(1, rv.getChildAdapterPosition(cell));
        long t = SystemClock.uptimeMillis();
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        // A down and an up at the centre of the moved cell, 50 ms apart, make a tap.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        d.settle();
        assertEquals("ReasonActivity", top());
        assertNotNull(d.find("癫痫病因"));
    }

    /**
     * HttpConstants.category is a static field that later tests share, so it is pointed at a path
     * that returns no category data and then restored in finally.
     */
    @Test public void gridLoadFailureToldAndDialogClosed() {
        String category = HttpConstants.category;
        HttpConstants.category = System.getProperty("dxzlsp.server") + "img/none";
        try {
            d.launch(TestActivity.class, new Intent());
            toast("获取数据失败");
            // After a failed load, the loading dialog must be closed, not left showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            HttpConstants.category = category;
        }
    }
}
