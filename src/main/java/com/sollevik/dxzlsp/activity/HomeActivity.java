/*
 * Runs the app's main screen, which swaps three panels by visibility: a home scroll view (banner
 * carousel, category grid, hospital articles, news list), a paged video list with pull-to-refresh,
 * and a personal center. Startup fires several independent AsyncHttpClient GETs whose handlers
 * check the body with JsonValidator, parse it into ResponseData with GsonUtil, and act only on
 * result code "200". Responses can arrive in any order, so shared fields such as hospitaltitle,
 * linkip, webaddress, telphone and Onecaseswt may still be unset when a click reads them. The
 * stytle method routes numeric style codes to screens. JPush setup waits until the user accepts
 * the privacy dialog, or until a later settings or agreement screen returns a matching result.
 */
package com.sollevik.dxzlsp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.adapter.ActivitiesImgFlowAdapter;
import com.sollevik.dxzlsp.adapter.CategoryVedioAdapter;
import com.sollevik.dxzlsp.adapter.HorizontalListView;
import com.sollevik.dxzlsp.adapter.HorizontalListViewAdapterA;
import com.sollevik.dxzlsp.adapter.MainAdapter;
import com.sollevik.dxzlsp.app.AppManager;
import com.sollevik.dxzlsp.app.constans.HttpConstants;
import com.sollevik.dxzlsp.application.MyApplication;
import com.sollevik.dxzlsp.bean.Articlec;
import com.sollevik.dxzlsp.bean.Category;
import com.sollevik.dxzlsp.bean.Categorya;
import com.sollevik.dxzlsp.bean.Categoryd;
import com.sollevik.dxzlsp.bean.Contactus;
import com.sollevik.dxzlsp.bean.Onecaseswt;
import com.sollevik.dxzlsp.bean.ResponseData;
import com.sollevik.dxzlsp.bean.Selkeyword;
import com.sollevik.dxzlsp.bean.Shuffling;
import com.sollevik.dxzlsp.bean.User;
import com.sollevik.dxzlsp.common.UpdateManager;
import com.sollevik.dxzlsp.db.DatabaseAdapter;
import com.sollevik.dxzlsp.jpush.ExampleUtil;
import com.sollevik.dxzlsp.qdyviews.MyScrollView;
import com.sollevik.dxzlsp.qqlogin.AppConstant;
import com.sollevik.dxzlsp.util.DeviceUtil;
import com.sollevik.dxzlsp.util.GsonUtil;
import com.sollevik.dxzlsp.util.JsonValidator;
import com.sollevik.dxzlsp.util.PermissionAdapter;
import com.sollevik.dxzlsp.util.StringUtil;
import com.sollevik.dxzlsp.util.UIHelper;
import com.sollevik.dxzlsp.util.UtanAlertDialog;
import com.sollevik.dxzlsp.view.PrivacyPolicyMyView;
import com.sollevik.dxzlsp.weidgt.CircleFlowIndicator;
import com.sollevik.dxzlsp.weidgt.MetaballMenu;
import com.sollevik.dxzlsp.weidgt.QdyViewFlow;
import com.sollevik.dxzlsp.weidgt.RippleLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DialogInterface.OnClickListener so the nickname and password dialogs built by
 * addDialog send both buttons to onClick(DialogInterface, int). The onClick(View) override
 * switches on the bottom-menu view ids to change panels.
 */
public class HomeActivity extends BaseActivity implements DialogInterface.OnClickListener, MetaballMenu.MetaballMenuClickListener {
    /**
     * One client serves every request in this activity; each call gets its own anonymous response
     * handler.
     */
    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    /**
     * Filled only when RecommendDoctor runs with the title "康复视频"; its first element supplies both
     * the thumbnail and the id opened by vedio_iv.
     */
    ArrayList<Categorya> Categoryasp;
    ImageView vedio_iv;
    boolean flag = false;
    /**
     * Copied from the "homeys" flag in the "first" preferences. It stays true until the privacy
     * dialog's accept button writes false.
     */
    private boolean isFirst;
    SharedPreferences preferences;
    /**
     * Sent with the first hospital-article and consult-link requests, and passed to
     * BookingActivity as the "city" extra. A city picked in CityListActivity goes straight into
     * new requests and is not stored in this field.
     */
    String province = "北京";
    String city = "北京";
    Resources resources;
    /**
     * 记录处于前台的状态。
     */
    public static boolean isForeground = false;
    /**
     * Log tag shared by the JPush callbacks, the message handler and setCostomMsg.
     */
    private static final String TAG = "Start";
    //for receiver
    public static final String MESSAGE_RECEIVED_ACTION = "com.hnxfsh.shop.MESSAGE_RECEIVED_ACTION";
    /**
     * Extra keys read by MessageReceiver; KEY_MESSAGE and KEY_EXTRAS also label the lines of the
     * text it logs.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static String LOCATION_BCR = "location_bcr";
    /**
     * Collects keyword titles before they are written to the local database. It is not cleared in
     * this class, so a second refresh in the same activity instance appends to titles already
     * held.
     */
    private ArrayList<String> items = new ArrayList<String>();
    /**
     * Read from MyApplication when the class is initialised. It serves as the key–value property
     * store and the holder of the stored login used throughout this screen.
     */
    public static MyApplication appContext = (MyApplication) MyApplication.getContext();
    /**
     * Message codes for mHandler. Each selects whether the message object is an alias string or a
     * tag set.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;
    String phoneId = "";
    /**
     * Carousel page count. It keeps the default of 3 for the side buffer and indicator whenever
     * the banner fetch fails, is invalid, returns a non-200 code or returns a null list.
     */
    int shufflingsize = 3;
    ArrayList<Shuffling> shuffling;
    ListView listView;
    SwipeRefreshLayout mSryt;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * Page counter for the video list. Refresh resets it to 1 and load-more adds 1, so with
     * pageSize 10 the third load asks for page 3 of 10 items.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Delays the refresh and load-more work in professor() so the swipe indicator stays visible
     * for a moment.
     */
    private Handler mHandlerpro = new Handler();
    ArrayList<Categorya> Categoryan;
    CategoryVedioAdapter homevedioadapter;
    ArrayList<Categorya> Categoryahome;
    RecyclerView mRecyclerView;
    GridLayoutManager mLayoutManager;
    MainAdapter mAdapter;
    LinearLayout user_head, user_name, user_pwd, user_collect, aboutme, user_check, gywm_id, yszcll;
    TextView user_name_tv;
    ImageView user_head_img;
    RelativeLayout layout_no_data;
    TextView tjyy_more_btn, wztj_more_btn;
    private HorizontalListView hlv;
    private HorizontalListViewAdapterA hlva;
    private ArrayList<Category> Category;
    /**
     * Categories split by getcategory: sort "8" goes to Categoryhospital and every other sort to
     * Categorycommon. Both lists are created once, so a repeated successful fetch would append to
     * them.
     */
    private ArrayList<Category> Categoryhospital = new ArrayList<Category>();
    private ArrayList<Category> Categorycommon = new ArrayList<Category>();
    ArrayList<Articlec> Articlec;
    LinearLayout activity_home_news_addview_id;
    TextView qiehuan_btn;
    ImageView img;
    /**
     * Static views and strings in this block are reachable from other classes without an instance.
     */
    public static ImageButton add;
    LinearLayout personcenter_activity;
    String hospitaltitle;
    /**
     * Set from the contact response. It is the final fallback link for styles 3 and 4 and the
     * fallback value for linkip.
     */
    public static String webaddress;
    private QdyViewFlow main_viewflow;
    private CircleFlowIndicator main_viewflowindic;
    FrameLayout viewFlowFrame;
    int width, height, heightvf;
    float density;
    Display display;
    TextView title_tv_center;
    /**
     * Hotline number from the contact response, used for the style-5 dial intent. It is written as
     * "" + phone, so a null phone becomes the text "null".
     */
    public static String telphone;
    ArrayList<Onecaseswt> Onecaseswt;
    ArrayList<Categoryd> Categoryd;
    DisplayImageOptions options2;
    Intent intent;
    public static String openidString, nicknameString;
    ArrayList<Selkeyword> selkeyword;
    Contactus Contactus;
    ArrayList<View> views;
    public static QQAuth mQQAuth;
    private Tencent mTencent;
    public static String mAppid;
    TextView hometelephonenumbertv;
    private ImageView title_mv;
    private String type;
    ImageView login_iv;
    Button personcenter_outapp_btn;
    public static RippleLayout ripple;
    private AlertDialog dialogAdd;
    private EditText editTextAdd, editTextAdd1;
    private MessageReceiver mMessageReceiver;
    /**
     * Per-city consult link. getcityip sets it, and it falls back to webaddress when the city
     * requests fail or return a non-200 code; stytle prefers it over webaddress when no explicit
     * link is given.
     */
    String linkip;
    MyScrollView main_center_sv;
    ImageView search_btn;
    String address, longitude, altitude, address1;
    /**
     * Hold the value submitted by ChangeUserpwd and ChangeUsername so their success handlers can
     * save it after the request returns.
     */
    boolean phoneflag;
    String pwd, username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife binds and before init looks views up with
        // findViewById.
        setContentView(R.layout.mian_avtivity);

        ButterKnife.bind(this);
        // Starts the contact request before init runs. Its handler writes hometelephonenumbertv,
        // which init assigns. Library callbacks arrive on the main thread after onCreate returns,
        // so the view is already bound by then.
        getUsPhone();
        init();
    }

    /**
     * Fetches the search keyword list and mirrors it into the local database only when the
     * server's result message, used here as a version stamp, differs from the stored "keytime".
     * For example, stored "a" and response "a" leaves the database alone, while response "b"
     * stores "b" and rewrites the table. Network failures are ignored and the previous keywords
     * stay.
     */
    protected void selkeyword() {
        asyncHttpClient.get(HttpConstants.selkeyword, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the body with the platform default charset.
                String resultString = new String(responseBody);
                JsonValidator jsv = new JsonValidator();
                // A body that fails validation shows a toast and stops, so nothing is cached.
                boolean valid = jsv.validate(resultString);
                if (!valid) {
                    Toast.makeText(HomeActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                    return;
                }
                ResponseData info = GsonUtil.fromJson(resultString, ResponseData.class);
                if (info.getResultcode().equals("200")) {
                    selkeyword = info.getResultvalue().getSelkeyword();
                    try {
                        // An equal stamp falls into the empty branch and keeps the existing table.
                        // If reading or comparing the stored stamp throws, the catch below
                        // performs the same refresh.
                        if(appContext.getProperty("keytime").equals(info.getResultmsg())){
                        }else {
                            appContext.setProperty("keytime",info.getResultmsg());
                            for (int i = 0; i < selkeyword.size(); i++) {
                                items.add(selkeyword.get(i).getTitle());
                            }
                            // The table is emptied before inserting, so it holds only the list
                            // just written.
                            DatabaseAdapter.getIntance(HomeActivity.this).deleteAll();
                            DatabaseAdapter.getIntance(HomeActivity.this).inserInfo(items);
                        }
                    } catch (Exception e) {
                        appContext.setProperty("keytime",info.getResultmsg());
                        for (int i = 0; i < selkeyword.size(); i++) {
                            items.add(selkeyword.get(i).getTitle());
                        }
                        DatabaseAdapter.getIntance(HomeActivity.this).deleteAll();
                        DatabaseAdapter.getIntance(HomeActivity.this).inserInfo(items);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * Loads the contact record and publishes it two ways: into static fields for this screen, and
     * into MyApplication properties that other code reads. These include "agreement" and "policy",
     * the links the privacy and settings pages open. A missing record on a 200 response changes
     * nothing; a non-200 code or a network failure only shows a toast.
     */
    protected void getUsPhone() {
        asyncHttpClient.get(HttpConstants.contactus, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String resultString = new String(responseBody);
                JsonValidator jsv = new JsonValidator();
                boolean valid = jsv.validate(resultString);
                if (!valid) {
                    Toast.makeText(HomeActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                    return;
                }
                ResponseData info = GsonUtil.fromJson(resultString, ResponseData.class);
                if (info.getResultcode().equals("200")) {
                    Contactus = info.getResultvalue().getContactus();
                    if (Contactus != null) {
                        // The "" + prefix turns a null value into the text "null" rather than
                        // leaving the field null.
                        telphone = "" + Contactus.getPhone();
                        webaddress = "" + Contactus.getAbout();
                        appContext.setProperty("telphone", telphone);
                        appContext.setProperty("web", Contactus.getWeb());
                        appContext.setProperty("companyaddress", Contactus.getAbout());
                        appContext.setProperty("agreement", Contactus.getAgreement());
                        appContext.setProperty("policy", Contactus.getPolicy());
                        appContext.setProperty("treatypolicy", Contactus.getTreatypolicy());
                        appContext.setProperty("downloadaddress", Contactus.getDownload());
                        // The hotline label is clickable; its listener in init dials telphone
                        // through style "5".
                        hometelephonenumbertv.setText("咨询请拨打热线电话：" + telphone);
                    }
                } else {
                    Toast.makeText(HomeActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(HomeActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Starts push setup: it initialises the SDK, asks for phone permission, registers the message
     * receiver and starts JPush. The permission result comes back through a callback, so the
     * receiver registration and JPushInterface.init below run whether or not the permission is
     * granted. It runs after privacy acceptance, after request code 33 returns RESULT_OK, and
     * after request code 34 returns 100.
     */
    private void initjpush() {
        appContext.initsdk();
        //新版本安卓动态权限适配
        PermissionAdapter.getInstance(HomeActivity.this).requestPhonePermission(
                new PermissionAdapter.PermissionVerifyCallBack() {
                    @Override
                    public void onPermissionGet() {//已获取全部权限
                        // The device id is stored only once the permission is held, because
                        // reading it needs that permission.
                        appContext.setProperty("appid", DeviceUtil.getInstance(HomeActivity.appContext).getAppId());
                    }

                    @Override
                    public void onPermissionLost() {//缺少权限
                        showMissingPermissionDialog();
                    }
                }
        );
        // registerMessageReceiver first unregisters any receiver already held, so repeated
        // initjpush calls do not stack receivers.
        registerMessageReceiver();
        JPushInterface.init(appContext);
    }

    @Override
    protected void onStart() {
        // A stored login id that StringUtil.toInt turns into 0 means logged out. Refreshing the
        // avatars here on every start shows changes made on other screens once the user returns.
        if (StringUtil.toInt(appContext.getLoginInfo().getId()) != 0) {
            ImageLoader.getInstance().displayImage(appContext.getLoginInfo().getFace(), login_iv);
            ImageLoader.getInstance().displayImage(appContext.getLoginInfo().getFace(), user_head_img);
        } else {
            // The logged-out placeholder is set as the background, so any image already loaded
            // into login_iv stays on top of it.
            login_iv.setBackgroundResource(R.drawable.sale_nopic);
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        // The static flag is set before the superclass call and cleared in onPause, so it is true
        // only between resume and pause.
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check matters because stopjpush may already have unregistered the receiver and
        // cleared the field; unregistering twice throws.
        if (null != mMessageReceiver) {
            unregisterReceiver(mMessageReceiver);
        }
    }

    //for receiver
    public class MessageReceiver extends BroadcastReceiver {

        /**
         * Handles only MESSAGE_RECEIVED_ACTION. It builds a text such as "message : hi\nextras :
         * {}\n", leaving out the extras line when ExampleUtil.isEmpty reports it empty, and passes
         * it to setCostomMsg, which only logs it.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                if (!ExampleUtil.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
                setCostomMsg(showMsg.toString());
            }
        }
    }

    /**
     * Routes a style code to a screen. Codes "0", "1", "2", "8" and "10" open activities through
     * stylehome with the title as "KEY". "3" opens a web view and "4" opens booking, both with a
     * resolved link. "5" dials telphone, "6" starts QQ login and "9" opens the city picker for a
     * result. Any other code, including "7", does nothing. Category items feed their sort value in
     * here as the code.
     */
    private void stytle(String style, String title, String link) {
        if (style.equals("0")) {
            stylehome(title, new Intent(HomeActivity.this, ReasonActivity.class));
        } else if (style.equals("1")) {
            stylehome(title, new Intent(HomeActivity.this, ReasonActivity1.class));
        } else if (style.equals("2")) {
            stylehome(title, new Intent(HomeActivity.this, ProfessorActivity.class));
        } else if (style.equals("3")) {
            Intent wta = new Intent(HomeActivity.this, WebViewActivity.class);
            try {
                // Link resolution: a non-empty link argument wins, then a non-empty linkip, then
                // webaddress. If link or linkip is null, equals throws and the catch falls back to
                // webaddress; for example, link "" with linkip still null gives webaddress.
                if (link.equals("")) {
                    if (linkip.equals("")) {
                        wta.putExtra("link", webaddress);
                    } else {
                        wta.putExtra("link", linkip);
                    }
                } else {
                    wta.putExtra("link", link);
                }
            } catch (Exception e) {
                wta.putExtra("link", webaddress);
            }
            stylehome(title, wta);
        } else if (style.equals("4")) {
            Intent booktime = new Intent(HomeActivity.this, BookingActivity.class);
            // The booking screen receives the province field, not the city chosen in the picker.
            booktime.putExtra("city", province);
            try {
                if (link.equals("")) {
                    if (linkip.equals("")) {
                        booktime.putExtra("link", webaddress);
                    } else {
                        booktime.putExtra("link", linkip);
                    }
                } else {
                    booktime.putExtra("link", link);
                }
            } catch (Exception e) {
                booktime.putExtra("link", webaddress);
            }
            booktime.putExtra("diseasetype", "癫痫");
            stylehome(title, booktime);
        } else if (style.equals("5")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + telphone));
            startActivity(intent);
        } else if (style.equals("6")) {
            LoginQQ();
        } else if (style.equals("8")) {
            stylehome(title, new Intent(HomeActivity.this, Organization.class));
        } else if (style.equals("9")) {
            Intent intent = new Intent(HomeActivity.this, CityListActivity.class);
            // Request code 2 is shared with the search screen opened from home(). onActivityResult
            // treats only result code 2 as a city selection.
            startActivityForResult(intent, 2);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else if (style.equals("10")) {
            stylehome(title, new Intent(HomeActivity.this, VedioActivity.class));
        }
    }

    /**
     * Every screen opened through here gets the title under "KEY" and the same slide-in animation.
     * A null intent is ignored.
     */
    public void stylehome(String titles, Intent intent) {
        if (intent != null) {
            intent.putExtra("KEY", titles);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    /**
     * Loads the banner images into the carousel. Success with a list sets a new adapter and sizes
     * the side buffer and indicator to the list length, so 5 banners give 5 dots. Invalid JSON and
     * non-200 codes only resize using the current shufflingsize. A network failure installs an
     * adapter built without data, and a null list on success leaves the carousel unchanged. Every
     * branch reads display, so init must assign it before calling this.
     */
    protected void getshuffling() {
        asyncHttpClient.get(HttpConstants.listpic, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String resultString = new String(responseBody);
                JsonValidator jsv = new JsonValidator();
                boolean valid = jsv.validate(resultString);
                if (!valid) {
                    Toast.makeText(HomeActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                    main_viewflow.setmSideBuffer(shufflingsize);
                    main_viewflowindic.setCircleCount(display.getWidth(), shufflingsize);
                    return;
                }
                ResponseData info = GsonUtil.fromJson(resultString, ResponseData.class);
                if (info.getResultcode().equals("200")) {
                    shuffling = info.getResultvalue().getShuffling();
                    if(shuffling != null) {
                        main_viewflow.setAdapter(new ActivitiesImgFlowAdapter(HomeActivity.this, shuffling));
                        shufflingsize = shuffling.size();
                        main_viewflow.setmSideBuffer(shufflingsize);
                        main_viewflowindic.setCircleCount(display.getWidth(), shufflingsize);
                    }
                } else {
                    Toast.makeText(HomeActivity.this, info.getResultmsg(), Toast.LENGTH_SHORT).show();
                    main_viewflow.setmSideBuffer(shufflingsize);
                    main_viewflowindic.setCircleCount(display.getWidth(), shufflingsize);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(HomeActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                main_viewflow.setAdapter(new ActivitiesImgFlowAdapter(HomeActivity.this));
                main_viewflow.setmSideBuffer(shufflingsize);
                main_viewflowindic.setCircleCount(display.getWidth(), shufflingsize);
            }
        });
    }

    public void clickys() {
        if (!this.isFinishing()) {
            // The dialog is shown first, because its window exists and accepts layout changes only
            // after show. The child views are then looked up through the static
            // PrivacyPolicyMyView.CustomView that myBuilder populated.
            final AlertDialog privacypolicyDialogBuilder = PrivacyPolicyMyView.myBuilder(HomeActivity.this).show();
            WindowManager.LayoutParams lp = privacypolicyDialogBuilder.getWindow().getAttributes();
            // Width is 70% of the screen, so a 1080-pixel-wide display gives a dialog 756 pixels
            // wide.
            lp.width = (int) (HomeActivity.this.getBaseContext().getResources().getDisplayMetrics().widthPixels * 0.7);
            lp.gravity = Gravity.CENTER;
            privacypolicyDialogBuilder.getWindow().setAttributes(lp);
            privacypolicyDialogBuilder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Outside taps cannot dismiss it, so the user must accept or refuse.
            privacypolicyDialogBuilder.setCanceledOnTouchOutside(false);
            Button privacypolicy_btn = (Button) PrivacyPolicyMyView.CustomView.findViewById(R.id.privacypolicy_btn);
            Button refuseprivacypolicy_btn = (Button) PrivacyPolicyMyView.CustomView.findViewById(R.id.refuseprivacypolicy_btn);
            final CheckBox agreementCheckBox = (CheckBox) PrivacyPolicyMyView.CustomView.findViewById(R.id.agreementCheckBox);
            TextView textView = (TextView) PrivacyPolicyMyView.CustomView.findViewById(R.id.agreementtv1);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent wta = new Intent(HomeActivity.this, PrivacyAgreementActivity.class);
                    // The link comes from the property stored by getUsPhone. Request code 33
                    // returning RESULT_OK starts push setup and the storage permission request in
                    // onActivityResult.
                    wta.putExtra("link", appContext.getProperty("agreement"));
                    wta.putExtra("KEY", "用户协议");
                    startActivityForResult(wta, 33);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            });
            TextView textView2 = (TextView) PrivacyPolicyMyView.CustomView.findViewById(R.id.agreementtv2);
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent wta = new Intent(HomeActivity.this, PrivacyAgreementActivity.class);
                    wta.putExtra("link", appContext.getProperty("policy"));
                    wta.putExtra("KEY", "隐私政策");
                    startActivityForResult(wta, 33);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            });
            privacypolicy_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Accepting needs the checkbox ticked. commit writes the flag synchronously,
                    // so the next launch skips the dialog, and push setup starts right after
                    // dismissal.
                    if (agreementCheckBox.isChecked()) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("homeys", false);
                        editor.commit();
                        privacypolicyDialogBuilder.dismiss();
                        initjpush();
                    } else {
                        Toast.makeText(HomeActivity.this, "请先阅读用户协议与隐私政策并勾选同意内容", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            refuseprivacypolicy_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refusing exits the whole app through AppManager instead of only closing the
                    // dialog.
                    AppManager.getAppManager().AppExit(HomeActivity.this);
                }
            });
        }
    }

    /**
     * Builds the home screen, and the order of calls matters. The first RecommendHo is sent while
     * hospitaltitle is still null; getcategory's success handler repeats it with the resolved
     * title. display is assigned before getshuffling because that method's handlers use it. home()
     * runs last, after every view it touches has been looked up.
     */
    private void init() {
        RecommendHo(HttpConstants.articlec, hospitaltitle, province);

        preferences = getSharedPreferences("first", MODE_PRIVATE);
        // Defaults to true when the key is absent, so a fresh install shows the privacy dialog.
        isFirst = preferences.getBoolean("homeys", true);
        if (isFirst) {//第一次登陆app
            clickys();
        }


        // With no network it opens the Wi-Fi picker and skips the update check. With a network,
        // the update check runs only when the application's check flag is on.
        if (!appContext.isNetworkConnected()) {
            Toast.makeText(HomeActivity.this, "没有网络，请获取网络！", Toast.LENGTH_SHORT).show();
            Intent wifiSettingsIntent = new Intent();
            wifiSettingsIntent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
            //提示框是否展示checkbox
            wifiSettingsIntent.putExtra("extra_prefs_show_button_bar", true);
            wifiSettingsIntent.putExtra("wifi_enable_next_on_connect", true);
            startActivity(wifiSettingsIntent);
        } else {
            if (appContext.isCheckUp()) {
                UpdateManager.getUpdateManager().checkAppUpdate(HomeActivity.this, false);
            }
        }
        // Fills the news list; only this title is requested from RecommendDoctor in the shown
        // code.
        RecommendDoctor(HttpConstants.articlec, "健康资讯");
        vedio_iv = (ImageView) findViewById(R.id.vedio_iv);
        // Preloads the per-city consult entries used by the ask button in onClick(View).
        getcityaddress(province);
        getcategory();
        //mRecyclerView is RecyclerView
        mRecyclerView = (RecyclerView) findViewById(R.id.category_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        // Two columns for the category grid.
        mLayoutManager = new GridLayoutManager(HomeActivity.this, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Images are cached in memory and on disk and decoded as ARGB_8888. A corner radius of 0
        // keeps them square.
        options2 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new RoundedBitmapDisplayer(0))
                .build(); // 创建配置过得DisplayImageOption对象;
        qiehuan_btn = (TextView) findViewById(R.id.qiehuan_btn);//切换城市
        main_center_sv = (MyScrollView) findViewById(R.id.main_center_sv);

        title_tv_center = (TextView) findViewById(R.id.title_tv_center);

        DisplayMetrics dm = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(dm);

        width = dm.widthPixels;
        height = dm.heightPixels;

        main_viewflow = (QdyViewFlow) findViewById(R.id.main_viewflow1);
        main_viewflowindic = (CircleFlowIndicator) findViewById(R.id.main_viewflowindic);
        // 实现可以定时跳动
        main_viewflow.setFlowIndicator(main_viewflowindic);

        // Advances the carousel every 5000 ms, starting from page 0. The indicator is attached
        // before the timer starts so its dots follow the pages.
        main_viewflow.setTimeSpan(5000);
        main_viewflow.setSelection(0);
        main_viewflow.startAutoFlowTimer();

        // Must be assigned before getshuffling below, since all of its response branches call
        // display.getWidth().
        display = getWindowManager().getDefaultDisplay();
        viewFlowFrame = (FrameLayout) findViewById(R.id.viewFlowFrame);
        getshuffling();
        user_name_tv = (TextView) findViewById(R.id.user_name_tv_id);
        user_head_img = (ImageView) findViewById(R.id.user_head_img_id);
        login_iv = (ImageView) findViewById(R.id.login_iv);
        // Made visible here but hidden again by home() at the end of init. It reappears in the
        // shown code only through onStart's image loading, not its visibility.
        login_iv.setVisibility(View.VISIBLE);
        login_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out tap opens the login choice dialog; a logged-in tap opens the
                // personal center.
                if (StringUtil.toInt(appContext.getLoginInfo().getId()) == 0) {
                    personcentershowlogin();
                } else {
                    knowledge();
                }
            }
        });
        MetaballMenu Circle = (MetaballMenu) findViewById(R.id.metaball_menu);

        // Menu item clicks are delivered to this activity.
        Circle.setMenuClickListener(HomeActivity.this);

        listView = (ListView) findViewById(R.id.dynamic_listview);
        mSryt = (SwipeRefreshLayout) findViewById(R.id.sryt_swipe_listview);
        search_btn = (ImageView) findViewById(R.id.title_iv_center);//搜索
        hometelephonenumbertv = (TextView) findViewById(R.id.hometelephonenumbertv);
        title_mv = (ImageView) findViewById(R.id.title_mv);
        title_mv.setVisibility(View.GONE);
        // 退出登录
        personcenter_outapp_btn = (Button) findViewById(R.id.personcenter_outapp_btn_id);
        tjyy_more_btn = (TextView) findViewById(R.id.tjyy_more_btn);
        wztj_more_btn = (TextView) findViewById(R.id.wztj_more_btn);
        // 个人中心
        personcenter_activity = (LinearLayout) findViewById(R.id.personcenter_activity_id);
        user_head = (LinearLayout) findViewById(R.id.user_head_id);
        user_name = (LinearLayout) findViewById(R.id.user_name_id);
        user_pwd = (LinearLayout) findViewById(R.id.user_pwd_id);
        user_collect = (LinearLayout) findViewById(R.id.user_collect_id);
        aboutme = (LinearLayout) findViewById(R.id.aboutme);
        user_check = (LinearLayout) findViewById(R.id.user_check_id);
        gywm_id = (LinearLayout) findViewById(R.id.gywm_id);
        yszcll = (LinearLayout) findViewById(R.id.yszcll);
        layout_no_data = (RelativeLayout) findViewById(R.id.layout_no_data);
        //首页咨询资讯
        hlv = (HorizontalListView) findViewById(R.id.horizontallistview2);
        activity_home_news_addview_id = (LinearLayout) findViewById(R.id.activity_home_news_addview_id);
        personcenter_activity = (LinearLayout) findViewById(R.id.personcenter_activity_id);
        // 医院介绍
        tjyy_more_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Style "8" opens the hospital screen titled with hospitaltitle, which stays null
                // until getcategory succeeds.
                stytle("8", hospitaltitle, "");
            }
        });
        // 切换城市
        qiehuan_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stytle("9", "", "");
            }
        });
        //资讯更多
        wztj_more_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stytle("0", "健康资讯", "");
            }
        });
        //热线电话
        hometelephonenumbertv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stytle("5", "拨号", "");
            }
        });
        // Starts on the home panel.
        home();
    }

    /**
     * Asks for storage permission and, once granted, loads the search keywords into the local
     * database. Missing permission shows the settings dialog instead.
     */
    public void getPermission() {
        PermissionAdapter.getInstance(HomeActivity.this).requestStoragePermission(new PermissionAdapter.PermissionVerifyCallBack() {
            @Override
            public void onPermissionGet() {//已获取全部权限
                selkeyword();
            }

            @Override
            public void onPermissionLost() {//缺少权限
                showMissingPermissionDialog();
            }
        });
    }

    /**
     * 显示缺失权限提示
     */
    private void showMissingPermissionDialog() {
        // The dialog cannot be cancelled. The negative button finishes this activity, and the
        // positive one opens the app's system settings page, where the user can grant the
        // permission.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(HomeActivity.this);
        builder.setTitle(getString(R.string.system_settings_reminder));
        builder.setMessage(getString(R.string.system_settings_message));
        // 拒绝, 退出应用
        builder.setNegativeButton(getString(R.string.system_settings_cancle),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        builder.setPositiveButton(getString(R.string.system_settings),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                });
        // 不能取消显示
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        // The "package:" URI points the settings screen at this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Switches to the home panel by hiding the list, refresh layout, personal center and login
     * icon. It rebinds the search button each time; setOnClickListener replaces the earlier
     * listener, so repeated calls leave one.
     */
    public void home() {
        listView.setVisibility(View.GONE);
        mSryt.setVisibility(View.GONE);
        title_tv_center.setText(R.string.app_name);
        personcenter_activity.setVisibility(View.GONE);
        login_iv.setVisibility(View.GONE);
        main_center_sv.setVisibility(View.VISIBLE);
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, SearchThing.class);
                // Shares request code 2 with the city picker, so a search result that also uses
                // result code 2 would be read as a city.
                startActivityForResult(intent, 2);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    /**
     * Switches to the video panel. A fresh adapter is created on every call, so the list starts
     * empty each time. The SwipeRefreshHelper is created once and reused, and its listeners are
     * replaced on each call. autoRefresh is posted to the layout so it runs after the view has
     * been laid out.
     */
    public void professor() {
        title_tv_center.setText("癫痫视频");
        main_center_sv.setVisibility(View.GONE);
        personcenter_activity.setVisibility(View.GONE);
        mSryt.setColorSchemeColors(Color.BLUE);

        listView.setVisibility(View.VISIBLE);
        mSryt.setVisibility(View.VISIBLE);
        homevedioadapter = new CategoryVedioAdapter(HomeActivity.this);
        listView.setAdapter(homevedioadapter);
        if (mSwipeRefreshHelper == null) {
            mSwipeRefreshHelper = new SwipeRefreshHelper(mSryt);
        }
        mSryt.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items with a video URL open the player with their id. Others open the detail
                // screen, where the "" + prefix turns null fields into the text "null".
                Categorya categorya = homevedioadapter.getItem(position);
                if (!StringUtil.isEmpty(categorya.getVideourl())) {
                    Intent intent = new Intent(HomeActivity.this, VedioActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY", "视频");
                    bundle.putString("id", "" + categorya.getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(HomeActivity.this, DetailActivity.class);
                    intent.putExtra("id", "" + categorya.getId());
                    intent.putExtra("title", "" + categorya.getTitle());
                    intent.putExtra("desc", "" + categorya.getDescribe());
                    intent.putExtra("photo", "" + categorya.getImg());
                    intent.putExtra("KEY", "癫痫视频");
                    startActivity(intent);
                }
            }
        });
        mSwipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                mHandlerpro.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advances one page; with pageSize 10, going from page 1 to page 2
                        // requests items 11 to 20. The fetch is asynchronous, so the notify and
                        // complete calls below run before its rows arrive; the rows are added in
                        // getAllStatusList's handler.
                        pageNo = pageNo + 1;
                        getAllStatusList(pageNo, pageSize);
                        homevedioadapter.notifyDataSetChanged();
                        mSwipeRefreshHelper.loadMoreComplete(true);
                    }
                }, 1000);
            }
        });
        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                mHandlerpro.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh empties the list and restarts from page 1. Load-more is then
                        // re-enabled for the new sequence.
                        homevedioadapter.clearAdapter();
                        pageNo = 1;
                        getAllStatusList(pageNo, pageSize);
                        homevedioadapter.notifyDataSetChanged();
                        mSwipeRefreshHelper.refreshComplete();
                        mSwipeRefreshHelper.setLoadMoreEnable(true);
                    }
                }, 1500);
            }
        });
    }

    /**
     * Requests one page of videos with page number and size sent as strings. A null or empty page
     * adds nothing, so loading past the last page leaves the list as it is.
     */
    protected void getAllStatusList(int p, int r) {
        asyncHttpClient.get(HttpConstants.videoeids, HttpConstants.professorpage(p + "", r + ""), new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String resultString = new String(responseBody);
                JsonValidator jsv = new JsonValidator();
                boolean valid = jsv.validate(resultString);
                if (!valid) {
                    Toast.makeText(HomeActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                    return;
                }
                ResponseData info = GsonUtil.fromJson(resultString, ResponseData.class);
                if (info.getResultcode().equals("200")) {
                    Categoryahome = info.getResultvalue().getCategorya();
                    if (Categoryahome != null && Categoryahome.size() > 0) {
                        homevedioadapter.addData(Categoryahome);
                    }
                } else {
                    Toast.makeText(HomeActivity.this, info.getResultmsg().toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(HomeActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Switches to the personal center and rebinds every row's click listener. Head, nickname and
     * password need a login and otherwise open the login dialog; favourites, settings, agreement,
     * policy and feedback open without one.
     */
    public void knowledge() {
        title_tv_center.setText("个人中心");

        listView.setVisibility(View.GONE);
        mSryt.setVisibility(View.GONE);
        personcenter_activity.setVisibility(View.VISIBLE);
        main_center_sv.setVisibility(View.GONE);
        if (StringUtil.toInt(appContext.getLoginInfo().getId()) != 0) {
            personcenterloginin();
        } else {
            personcentershowlogin();
        }
        user_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.toInt(appContext.getLoginInfo().getId()) != 0) {
                    Intent intenthead = new Intent(HomeActivity.this, GridviewHeadPic.class);
                    // Request code 1 with RESULT_OK makes onActivityResult reload the name and
                    // avatar.
                    startActivityForResult(intenthead, 1);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else {
                    personcentershowlogin();
                }
            }
        });
        user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.toInt(appContext.getLoginInfo().getId()) != 0) {
                    // The current nickname becomes the edit field's hint.
                    addDialog("修改昵称", user_name_tv.getText().toString());
                } else {
                    personcentershowlogin();
                }
            }
        });
        user_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.toInt(appContext.getLoginInfo().getId()) != 0) {
                    // This exact hint string is what makes addDialog build the two-field password
                    // layout.
                    addDialog("修改密码", "输入旧密码");
                } else {
                    personcentershowlogin();
                }
            }
        });
        user_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, MycollectActivity.class);
                intent.putExtra("KEY", "我的收藏");
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        user_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ics = new Intent();
                ics.setClass(HomeActivity.this, SettingActivity.class);
                ics.putExtra("aid", "随机");
                ics.putExtra("atitle", "设置中心");
                ics.putExtra("adesc", "");
                ics.putExtra("aphoto", "");
                ics.putExtra("alink", "");
                ics.putExtra("gstyle", "");
                ics.putExtra("categorygtitle", "设置中心");
                // Request code 34: result 100 starts push setup and the keyword permission flow;
                // result 101 stops push.
                startActivityForResult(ics, 34);
            }
        });
        aboutme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent wta = new Intent(HomeActivity.this, PrivacyAgreementActivity.class);
                wta.putExtra("link", appContext.getProperty("agreement"));
                wta.putExtra("KEY", "用户协议");
                startActivityForResult(wta, 33);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        yszcll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent wta = new Intent(HomeActivity.this, PrivacyAgreementActivity.class);
                wta.putExtra("link", appContext.getProperty("policy"));
                wta.putExtra("KEY", "隐私政策");
                startActivityForResult(wta, 33);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        gywm_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, FeedBack.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        personcenter_outapp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit needs two taps within 3000 ms. First tap at t=10000 with exitTime 0 gives
                // 10000 > 3000, so it shows a toast and records 10000; a tap at 11500 gives 1500,
                // so the confirm dialog opens. exitTime is shared with onKeyDown, so a back press
                // and this button count toward the same window.
                if ((System.currentTimeMillis() - exitTime) > 3000) {
                    Toast.makeText(HomeActivity.this, "再按一次将离开应用", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    //带确认的退出
                    UtanAlertDialog.showExitDialog(HomeActivity.this, appContext);
                }
            }
        });
    }

    public void stopjpush() {
        // Stops delivery, then unregisters and clears the receiver so onDestroy and
        // registerMessageReceiver skip it.
        JPushInterface.stopPush(appContext);
        if (null != mMessageReceiver) {
            unregisterReceiver(mMessageReceiver);
            mMessageReceiver = null;
        }
        Toast.makeText(HomeActivity.this, "消息推送服务暂时关闭", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with RESULT_OK comes from the head picker or the login screen; it
        // refreshes the displayed profile.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            personcenterloginin();
        }
        if (requestCode == 2 && resultCode == 2) {
            // A picked city updates the label and reruns the consult link, consult entries and
            // hospital article requests for that city, all with the same extra.
            qiehuan_btn.setText(data.getStringExtra("city"));
            getcityip(data.getStringExtra("city"));
            getcityaddress(data.getStringExtra("city"));
            RecommendHo(HttpConstants.articlec, hospitaltitle, data.getStringExtra("city"));
        } else if (requestCode == 33) {
            // Only RESULT_OK acts on code 33; any other result leaves push off.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    initjpush();
                    getPermission();
                    break;
            }
        } else if (requestCode == 34) {
            switch (resultCode) {
                case 100:
                    initjpush();
                    getPermission();
                    break;
                case 101:
                    stopjpush();
                    break;
            }
        }
    }

    public void personcentershowlogin() {
        // The dialog is shown first so the static UIHelper.CustomView holds its views before the
        // buttons are looked up.
        final AlertDialog dialog = UIHelper.myBuilder(HomeActivity.this).show();
        dialog.setCanceledOnTouchOutside(false);// 点击对话框外不取消
        Button ortherbtnemil = (Button) UIHelper.CustomView.findViewById(R.id.ortherbtnemil); // 邮箱登录
        ortherbtnemil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                // Request code 1 routes the login result back to personcenterloginin.
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                dialog.dismiss();
            }
        });
        Button ortherbtnweb = (Button) UIHelper.CustomView.findViewById(R.id.ortherbtnweb);
        ortherbtnweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither this button nor the cancel icon logs in. Both reapply whatever login is
                // already stored, then close the dialog.
                personcenterloginin();
                dialog.dismiss();
            }
        });
        ImageButton imgCancel = (ImageButton) UIHelper.CustomView.findViewById(R.id.customviewtvimgCancel);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                personcenterloginin();
                dialog.dismiss();
            }
        });
    }

    public void personcenterloginin() {
        // Applies the stored name and avatar only when logged in. When logged out it leaves the
        // current views unchanged.
        if (StringUtil.toInt(appContext.getLoginInfo().getId()) != 0) {
            user_name_tv.setText(appContext.getLoginInfo().username);
            ImageLoader.getInstance().displayImage(appContext.getLoginInfo().getFace(), user_head_img);
            ImageLoader.getInstance().displayImage(appContext.getLoginInfo().getFace(), login_iv);
        }
    }

    /**
     * Builds the edit dialog. The layout is chosen by the hint: "输入旧密码" gives two fields (old
     * password masked, new password visible), and any other hint gives one field. The title is
     * saved in type so onClick knows which request to send. editTextAdd is recreated on every
     * call; editTextAdd1 only in password mode.
     */
    private Dialog addDialog(String title, String hint) {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setIcon(R.drawable.ic_launcher);//设置图标
        builder.setTitle(title);
        type = title;
        if (hint.equals("输入旧密码")) {
            LinearLayout myLayout = new LinearLayout(HomeActivity.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            myLayout.setOrientation(LinearLayout.VERTICAL);
            AbsListView.LayoutParams blParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            editTextAdd = new EditText(HomeActivity.this);
            editTextAdd.setSingleLine(true);//只能一行
            editTextAdd.setFocusable(true);
            editTextAdd.setSelectAllOnFocus(false);
            editTextAdd.setHint(hint);
            // Combines the text class with the password variation so input is masked.
            editTextAdd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            myLayout.addView(editTextAdd, blParams);
            editTextAdd1 = new EditText(HomeActivity.this);
            editTextAdd1.setSingleLine(true);//只能一行
            editTextAdd1.setFocusable(true);
            editTextAdd1.setSelectAllOnFocus(false);
            editTextAdd1.setHint("请输入新密码");
            editTextAdd1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//输入的内容可见
            myLayout.addView(editTextAdd1, blParams);
            builder.setView(myLayout);
        } else {
            editTextAdd = new EditText(HomeActivity.this);
            editTextAdd.setSingleLine(true);//只能一行
            editTextAdd.setFocusable(true);
            editTextAdd.setSelectAllOnFocus(false);
            editTextAdd.setHint(hint);
            builder.setView(editTextAdd);
        }
        // Both buttons go to this activity's onClick(DialogInterface, int); the negative button
        // does nothing there, and AlertDialog closes itself after either click.
        builder.setPositiveButton("修改", this);
        builder.setNegativeButton("取消", this);
        dialogAdd = builder.show();
        return dialogAdd;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button submits. type picks between the nickname and password requests,
        // and the stored login supplies the phone number.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (type.equals("修改昵称")) {
                ChangeUsername(appContext.getLoginInfo().getTelphone() + "", editTextAdd.getText().toString());
            }
            if (type.equals("修改密码")) {
                ChangeUserpwd(editTextAdd.getText().toString(), appContext.getLoginInfo().getTelphone() + "", editTextAdd1.getText().toString());
            }
        }
    }

    /**
     * Sends the new nickname. On code 200 it rebuilds the stored login, copying id, phone,
     * password and avatar and replacing only the name, then shows the name. Unlike the fetch
     * methods, the body is parsed without a JsonValidator check.
     */
    protected void ChangeUsername(String phone, String name) {
        username = name;
        asyncHttpClient.get(HttpConstants.rename, HttpConstants.ChangeNickname(phone, name), new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String resultString = new String(responseBody);
                ResponseData info = GsonUtil.fromJson(resultString, ResponseData.class);
                if (info.getResultcode().equals("200")) {
                    User user = new User();
                    user.setId(appContext.getLoginInfo().getId());
                    user.setTelphone(appContext.getLoginInfo().getTelphone());
                    user.setPwd(appContext.getLoginInfo().getPwd());
                    user.setFace(appContext.getLoginInfo().getFace());
                    user.setUsername(username);
                    appContext.saveLoginInfo(user);
                    user_name_tv.setText(appContext.getLoginInfo().getUsername());
                    Toast.makeText(HomeActivity.this, info.getResultmsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(HomeActivity.this, info.getResultmsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(HomeActivity.this, "提交数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts old password, phone and new password. On code 200 the stored login is rebuilt with the
     * new password and every other field copied.
     */
    protected void ChangeUserpwd(String oldpwd, String phone, String newpwd) {
        pwd = newpwd;
        asyncHttpClient.post(HttpConstants.ChangePassword, HttpConstants.ChangePassword(oldpwd, phone, newpwd), new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String resultString = new String(responseBody);
                ResponseData info = GsonUtil.fromJson(resultString, ResponseData.class);
                if (info.getResultcode().equals("200")) {
                    User user = new User();
                    user.setId(appContext.getLoginInfo().getId());
                    user.setTelphone(appContext.getLoginInfo().getTelphone());
                    user.setPwd(pwd);
                    user.setFace(appContext.getLoginInfo().getFace());
                    user.setUsername(appContext.getLoginInfo().getUsername());
                    appContext.saveLoginInfo(user);
                    Toast.makeText(HomeActivity.this, info.getResultmsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(HomeActivity.this, info.getResultmsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(HomeActivity.this, "提交数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Bottom menu routing. The ask entry acts only after getcityaddress has set Onecaseswt; an
        // empty list passes "" so stytle falls back to linkip or webaddress. Any exception in this
        // branch is swallowed.
        switch (view.getId()) {
            case R.id.img_home_page:
                home();
                break;

            case R.id.img_professor_page:
                professor();
                break;

            case R.id.img_ask_page:
                try {
                    if (Onecaseswt != null) {
                        stytle("3", "在线咨询", Onecaseswt.isEmpty() ? "" : Onecaseswt.get(0).getLink());
                    }
                } catch (Exception e) {
                }
                break;

            case R.id.img_my_page:
                knowledge();
                break;

            default:
                break;
        }
    }

    /**
     * Loads the category list and splits it. Sort "8" entries go to the hospital list and set
     * hospitaltitle, so the last such entry wins; for sorts [1,8,3,8] the grid shows the first and
     * third and the title comes from the fourth. It then reloads hospital articles with that title
     * and binds the grid. Failures are ignored.
     */
    protected void getcategory() {
        asyncHttpClient.get(HttpConstants.category, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String resultString = new String(responseBody);
                JsonValidator jsv = new JsonValidator();
                boolean valid = jsv.validate(resultString);
                if (!valid) {
                    Toast.makeText(HomeActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                    return;
                }
                ResponseData info = GsonUtil.fromJson(resultString, ResponseData.class);
                if (info.getResultcode().equals("200")) {
                    Category = info.getResultvalue().getCategory();
                    for (int j = 0; j < Category.size(); j++) {
                        if (Category.get(j).getSort().equals("8")) {
                            Categoryhospital.add(Category.get(j));
                            hospitaltitle = Category.get(j).getName();
                        } else {
                            Categorycommon.add(Category.get(j));
                        }
                    }
                    RecommendHo(HttpConstants.articlec, hospitaltitle, province);
                    mAdapter = new MainAdapter(HomeActivity.this, Categorycommon);
                    mRecyclerView.setAdapter(mAdapter);
                    mAdapter.setOnItemClickListener(new MainAdapter.MyItemClickListener() {
                        @Override
                        public void onItemClick(View view, int postion) {
                            //点击了第几条条目，然后将该条的标题和id再传到下一个页面。
                            stytle(Categorycommon.get(postion).getSort(), Categorycommon.get(postion).getName(), "");
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * Loads articles for a title and province into the horizontal list, replacing the adapter on
     * each success. The adapter receives the hospitaltitle field as it is when the response
     * arrives, which can differ from the title argument sent. Failures and non-200 codes leave the
     * current list.
     */
    protected void RecommendHo(String url, String title, String pro) {
        asyncHttpClient.get(url, HttpConstants.indexpic(title, pro), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String resultString = new String(responseBody);
                JsonValidator jsv = new JsonValidator();
                boolean valid = jsv.validate(resultString);
                if (!valid) {
                    Toast.makeText(HomeActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                    return;
                }
                ResponseData info = GsonUtil.fromJson(resultString, ResponseData.class);
                if (info.getResultcode().equals("200")) {
                    Articlec = info.getResultvalue().getArticlec();
                    hlva = new HorizontalListViewAdapterA(HomeActivity.this, Articlec, hospitaltitle);
                    hlva.notifyDataSetChanged();
                    hlv.setAdapter(hlva);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * Loads articles for a title and handles three titles differently: "全部专家" only stores the
     * list, "康复视频" binds the first video to vedio_iv, and "健康资讯" inflates one row per item into
     * the news container. Rows are appended without clearing, so a second call adds a second set.
     */
    protected void RecommendDoctor(String url, String title) {
        asyncHttpClient.get(url, HttpConstants.indexpic(title), new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String resultString = new String(responseBody);
                JsonValidator jsv = new JsonValidator();
                boolean valid = jsv.validate(resultString);
                if (!valid) {
                    Toast.makeText(HomeActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                    return;
                }
                ResponseData info = GsonUtil.fromJson(resultString, ResponseData.class);
                if (info.getResultcode().equals("200")) {
                    if (title.equals("全部专家")) {
                        Categoryd = info.getResultvalue().getCategoryd();
                    } else if (title.equals("康复视频")) {
                        Categoryasp = info.getResultvalue().getCategorya();
                        // Reads element 0, so this branch expects at least one item in the list.
                        ImageLoader.getInstance().displayImage(Categoryasp.get(0).getVideoimgurl(), vedio_iv, options2);
                        vedio_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(HomeActivity.this, VedioActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("KEY", title);
                                bundle.putString("id", Categoryasp.get(0).getId());
                                intent.putExtras(bundle);
                                startActivity(intent);
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            }
                        });
                    } else if (title.equals("健康资讯")) {
                        Categoryan = info.getResultvalue().getCategorya();
                        if (Categoryan.size() > 0) {
                            for (int i = 0; i < Categoryan.size(); i++) {
                                LinearLayout linearLayout = (LinearLayout) View.inflate(HomeActivity.this, R.layout.home_activity_item, null);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.MATCH_PARENT);
                                // Margins are in pixels, 10 on the left and right.
                                params.setMargins(10, 0, 10, 0);
                                linearLayout.setLayoutParams(params);
                                TextView textView = (TextView) linearLayout.findViewById(R.id.main_gv_text);
                                textView.setText(Categoryan.get(i).getTitle());
                                TextView textView2 = (TextView) linearLayout.findViewById(R.id.main_des_text1);
                                textView2.setText(Categoryan.get(i).getDescribe());
                                TextView textView3 = (TextView) linearLayout.findViewById(R.id.hys_right_tv);
                                textView3.setText(Categoryan.get(i).getTime());
                                // The row index stored as its tag lets the one listener shape find
                                // its item; the third row carries tag 2 and opens
                                // Categoryan.get(2).
                                linearLayout.setTag(i);
                                linearLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!StringUtil.isEmpty(Categoryan.get((Integer) v.getTag()).getVideourl())) {
                                            Intent intent = new Intent(HomeActivity.this, VedioActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("KEY", Categoryan.get((Integer) v.getTag()).getName() + "");
                                            bundle.putString("id", Categoryan.get((Integer) v.getTag()).getId() + "");
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                        } else {
                                            Intent intent = new Intent();
                                            intent.setClass(HomeActivity.this, DetailActivity.class);
                                            intent.putExtra("id", "" + Categoryan.get((Integer) v.getTag()).getId());
                                            intent.putExtra("title", "" + Categoryan.get((Integer) v.getTag()).getTitle());
                                            intent.putExtra("desc", "" + Categoryan.get((Integer) v.getTag()).getDescribe());
                                            intent.putExtra("photo", "" + Categoryan.get((Integer) v.getTag()).getImg());
                                            // Detail screens opened from the news list use the
                                            // section title passed to RecommendDoctor as "KEY".
                                            intent.putExtra("KEY", title);
                                            startActivity(intent);
                                        }
                                    }
                                });
                                activity_home_news_addview_id.addView(linearLayout);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    //定义一个变量，来标识是否退出
    private long exitTime = 0;

    /**
     * Handles the first back press only, since repeatCount 0 ignores key repeat while held. A
     * press more than 3000 ms after the last one shows a toast and returns false without passing
     * the key to super. A press within 3000 ms kills the process directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if ((System.currentTimeMillis() - exitTime) > 3000) {
                Toast.makeText(HomeActivity.this, "再按一次将离开程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
                return false;
            } else {
                android.os.Process.killProcess(android.os.Process.myPid()); //获取PID
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Replaces any receiver already held. The filter's priority of 1000 applies to ordered
     * broadcasts, and its single action is MESSAGE_RECEIVED_ACTION.
     */
    public void registerMessageReceiver() {
        if (null != mMessageReceiver) {
            unregisterReceiver(mMessageReceiver);
        }
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    private void setCostomMsg(String msg) {
        // Logs at error level under the "Start" tag.
        Log.e("Start", "MessageReceiver==" + msg);
    }

    private void setTag() {
        // 检查 tag 的有效性
        if (TextUtils.isEmpty("")) {
            return;
        }

        // ","隔开的多个转换成 Set
        String[] sArray = "".split(",");
        // LinkedHashSet keeps the order of the comma-separated tags and drops duplicates. A single
        // tag that fails ExampleUtil.isValidTagAndAlias abandons the whole set.
        Set<String> tagSet = new LinkedHashSet<String>();
        for (String sTagItme : sArray) {
            if (!ExampleUtil.isValidTagAndAlias(sTagItme)) {
                return;
            }
            tagSet.add(sTagItme);
        }

        //调用JPush API设置Tag
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
    }

    private void setAlias() {
        String alias = "";
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        // An alias that fails validation is dropped without being sent.
        if (!ExampleUtil.isValidTagAndAlias(alias)) {
            return;
        }

        //调用JPush API设置Alias
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /**
     * Code 0 is success. Code 6002 re-posts the same tags after 1000 * 60 = 60000 ms if
     * ExampleUtil reports a connection, otherwise it only logs. Other codes are logged at error
     * level.
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Log.i(TAG, "Set tag and alias success");
                    break;

                case 6002:
                    Log.i(TAG, "Failed to set alias and tags due to timeout. Try again after 60s.");
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;

                default:
                    Log.e(TAG, "Failed with errorCode = " + code);
            }
        }
    };

    /**
     * Same retry rule as the tag callback, but it re-posts the alias under MSG_SET_ALIAS.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Log.i(TAG, "Set tag and alias successid=" + "");
                    break;

                case 6002:
                    Log.i(TAG, "Failed to set alias and tags due to timeout. Try again after 60s.");
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;

                default:
                    Log.e(TAG, "Failed with errorCode = " + code);
            }
        }
    };

    /**
     * Sends alias and tags to JPush separately, each call passing null for the other part. Retries
     * posted with a delay pass through here again, so each attempt runs on this handler's thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;

                case MSG_SET_TAGS:
                    Log.d(TAG, "Set tags in handler.");
                    // Unchecked cast; MSG_SET_TAGS messages must carry a Set<String> object.
                    JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
                    break;

                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };


    /**
     * Sends one client record as query parameters built by HttpConstants.Add_ClientS. Success and
     * failure handlers are empty, so the result is never shown or checked.
     */
    protected void postphone(String userinfo, String phone, String classname, String classtime, String diseasekindname, String diseasesubcategory, String diseaseothername, String address, String province, String city, String district, String address1, String longitude, String altitude, String desc) {
        asyncHttpClient.get(HttpConstants.Add_ClientS, HttpConstants.Add_ClientS(userinfo, phone, classname, classtime, diseasekindname, diseasesubcategory, diseaseothername, address, province, city, district, address1, longitude, altitude, desc), new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    //地市地址
    protected void getcityip(String pro) {
        // Looks up the consult link for a city. Code 200 stores it with "" + (so null becomes
        // "null"); other codes fall back to webaddress, and both update the "linkip" property.
        // Invalid JSON and network failure leave linkip as it was.
        asyncHttpClient.get(HttpConstants.selswt, HttpConstants.indexpic(pro), new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String resultString = new String(responseBody);
                JsonValidator jsv = new JsonValidator();
                boolean valid = jsv.validate(resultString);
                if (!valid) {
                    Toast.makeText(HomeActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                    return;
                }
                ResponseData info = GsonUtil.fromJson(resultString, ResponseData.class);
                if (info.getResultcode().equals("200")) {
                    linkip = "" + info.getResultvalue().getSelswt();
                    appContext.setProperty("linkip", linkip);
                } else {
                    linkip = webaddress;
                    appContext.setProperty("linkip", linkip);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    //地市地址
    protected void getcityaddress(String pro) {
        // Loads the city's consult entries used by the ask button. A non-200 code or a network
        // failure sets linkip to webaddress, while invalid JSON changes nothing.
        asyncHttpClient.get(HttpConstants.onecaseswt, HttpConstants.indexpic(pro), new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String resultString = new String(responseBody);
                JsonValidator jsv = new JsonValidator();
                boolean valid = jsv.validate(resultString);
                if (!valid) {
                    Toast.makeText(HomeActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                    return;
                }
                ResponseData info = GsonUtil.fromJson(resultString, ResponseData.class);
                if (info.getResultcode().equals("200")) {
                    Onecaseswt = info.getResultvalue().getOnecaseswt();
                } else {
                    linkip = webaddress;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                linkip = webaddress;
            }
        });
    }

    public void LoginQQ() {
        // A new Tencent instance is created on every login; Logout uses mTencent, so it needs
        // LoginQQ to have run first.
        mAppid = AppConstant.APP_ID;
        mTencent = Tencent.createInstance(mAppid, appContext);
        mTencent.login(HomeActivity.this, //固定写法
                "all", //设置要获取的用户信息
                new IUiListener() { //登录成功与失败的回调函数
                    @Override
                    public void onComplete(Object response) { //授权成功的回调函数
                        // A completed authorisation goes straight to the group-join flow with a
                        // fixed key. Cancel and error do nothing.
                        joinQQGroup("f5N0kAwvHxWC-m7RtOlTvnkAbsT-zoa0");
                    }

                    @Override
                    public void onCancel() { //授权取消的回调函数
                    }

                    @Override
                    public void onError(UiError e) { //授权错误的回调函数
                    }
                });
    }

    public void Logout() {
        mTencent.logout(HomeActivity.this);
    }

    /*
     * 发起添加群流程。
     *
     * @return 返回true表示呼起手Q成功，返回fals表示呼起失败
     */
    public boolean joinQQGroup(String key) {
        // Appends the key to a fixed deep-link URI. NEW_TASK is added, and an exception from
        // startActivity, such as no handler for the scheme, returns false.
        Intent intent = new Intent();
        intent.setData(Uri
                .parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                        + key));
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    public void ask() {
    }

    Handler mHandler1 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // What 0 copies the nickname from the JSON into the "a" extra of the intent field.
            // What 1 adds the bitmap as "b", starts that intent and finishes this activity, so the
            // intent field must already be set before either message arrives.
            if (msg.what == 0) {
                JSONObject obj = (JSONObject) msg.obj;
                if (obj.has("nickname")) {
                    try {
                        nicknameString = obj.getString("nickname");
                        intent.putExtra("a", nicknameString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (msg.what == 1) {
                Bitmap bitmap = (Bitmap) msg.obj;
                intent.putExtra("b", bitmap);
                startActivity(intent);
                HomeActivity.this.finish();
            }
        }
    };
    public Bitmap bitmap = null;

}
