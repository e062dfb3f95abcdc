/*
 * Shows a three-column grid of categories that the user can reorder by dragging and tap to open a
 * screen chosen by each category's sort code. On attach it requests contact details and fills the
 * results list from the ACache entry "Category", or from the server if that entry is absent. The
 * same list backs the adapter, so filling it and calling notifyDataSetChanged redraws the grid.
 * Each finished drag writes the list back to that cache entry. Taps go through stytle, which reads
 * links and a phone number that the asynchronous requests leave in fields and statics.
 */
package com.sollevik.dxzlsp.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.activity.BookingActivity;
import com.sollevik.dxzlsp.activity.CityListActivity;
import com.sollevik.dxzlsp.activity.Organization;
import com.sollevik.dxzlsp.activity.ProfessorActivity;
import com.sollevik.dxzlsp.activity.ReasonActivity;
import com.sollevik.dxzlsp.activity.ReasonActivity1;
import com.sollevik.dxzlsp.activity.VedioActivity;
import com.sollevik.dxzlsp.activity.WebViewActivity;
import com.sollevik.dxzlsp.adapter.RecyclerAdapter;
import com.sollevik.dxzlsp.app.constans.HttpConstants;
import com.sollevik.dxzlsp.application.MyApplication;
import com.sollevik.dxzlsp.bean.Category;
import com.sollevik.dxzlsp.bean.Contactus;
import com.sollevik.dxzlsp.bean.Onecaseswt;
import com.sollevik.dxzlsp.bean.ResponseData;
import com.sollevik.dxzlsp.common.DividerGridItemDecoration;
import com.sollevik.dxzlsp.qqlogin.AppConstant;
import com.sollevik.dxzlsp.util.ACache;
import com.sollevik.dxzlsp.util.GsonUtil;
import com.sollevik.dxzlsp.util.JsonValidator;
import com.sollevik.dxzlsp.util.VibratorUtil;
import com.sollevik.dxzlsp.weidgt.MyItemTouchCallback;
import com.sollevik.dxzlsp.weidgt.OnRecyclerItemClickListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the drag listener so that MyItemTouchCallback can report the end of a drag to
 * onFinishDrag.
 */
public class MyGridFragment extends Fragment implements MyItemTouchCallback.OnDragListener {
    Activity mActivity;
    private RecyclerView recyclerView;
    private ItemTouchHelper itemTouchHelper;
    private Tencent mTencent;
    /**
     * This list is handed by reference to the adapter, so every add or reorder here is what the
     * grid displays.
     */
    private List<Category> results = new ArrayList<>();
    /**
     * Static and cast once at class load, so every instance shares one application object for
     * setProperty calls.
     */
    public static MyApplication appContext = (MyApplication) MyApplication.getContext();
    Intent intent;
    int width, height;
    float density;
    /**
     * linkip is written only by the city lookups; while it is still null, stytle's equals call
     * throws and the catch falls back to webaddress.
     */
    String linkip, address, phoneId, province;
    Contactus Contactus;
    ArrayList<Onecaseswt> Onecaseswt;
    /**
     * Static, so values fetched by one instance are visible to all; telphone and webaddress come
     * from getUsPhone and are read by stytle.
     */
    public static String mAppid, nicknameString, openidString, telphone, webaddress;
    public static QQAuth mQQAuth;
    /**
     * Holds the raw server list; its items are copied into new Category objects before they are
     * added to results.
     */
    private ArrayList<Category> fetchedCategories;
    /**
     * Created anew on each category request's start and cancelled when that request finishes.
     */
    private ProgressDialog m_pDialog;
    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole view is a bare RecyclerView, which onViewCreated casts back and configures.
        return new RecyclerView(container.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerAdapter adapter = new RecyclerAdapter(R.layout.main_vedio_item, results);
        recyclerView = (RecyclerView) view;
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // mActivity is already set here because onAttach runs before the view is created.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView.addItemDecoration(new DividerGridItemDecoration(mActivity));

        // The callback gets the same adapter so drag moves reorder the adapter's data, and this
        // fragment receives the drag-finished event.
        itemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(adapter).setOnDragListener(this));
        itemTouchHelper.attachToRecyclerView(recyclerView);

        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // With 9 items, positions 0 to 7 start a drag and position 8 does not.
                if (vh.getLayoutPosition() != results.size() - 1) {//判断是否为最后一个Item，是最后一个Item不执行拖拽
                    itemTouchHelper.startDrag(vh);
                    VibratorUtil.Vibrate(mActivity, 70);//震动70ms
                }
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // Layout position indexes straight into results, which matches the adapter's order
                // because both share the list.
                Category category = results.get(vh.getLayoutPosition());
                // Passing an empty address makes the link choice for sorts 3 and 4 depend on
                // linkip and webaddress.
                stytle(category.getSort(), category.getName(), "");
            }
        });

    }

    @Override
    public void onFinishDrag() {
        // Stores the whole reordered list, so onAttach restores this order instead of fetching
        // again.
        ACache.get(mActivity).put("Category", (ArrayList<Category>) results);

    }

    /**
     * 加载返回数据
     */

    protected void getcategory() {
        // Fetches categories only when the cache held none; results are appended, not replaced.
        asyncHttpClient.get(HttpConstants.category, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // Built in onStart so the spinner is visible for exactly the life of the request,
                // since onFinish cancels it.
                m_pDialog = new ProgressDialog(mActivity);
                m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                m_pDialog.setMessage("正在加载数据，请稍等……");
                m_pDialog.setIndeterminate(false);
                m_pDialog.setCancelable(true);
                m_pDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                m_pDialog.cancel();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                Toast.makeText(mActivity, "获取数据失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                boolean json = new JsonValidator().validate(result);
                // Invalid JSON only shows a toast; the grid is left as it was.
                if (json == true) {
                    ResponseData responseData = GsonUtil.fromJson(result,
                            ResponseData.class);
                    // A result code other than the string "200" is dropped silently, with no
                    // toast.
                    if (responseData.getResultcode().equals("200")) {
                        fetchedCategories = responseData.getResultvalue().getCategory();
                        for (int i = 0; i < fetchedCategories.size(); i++) {
                            // Copies id, name, img and sort into a fresh Category per item, so
                            // results does not hold the server objects.
                            results.add(new Category(fetchedCategories.get(i).getId(), fetchedCategories.get(i).getName(), fetchedCategories.get(i).getImg(), fetchedCategories.get(i).getSort()));
                        }
                        // Needed because the adapter is not told when the shared list grows.
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(mActivity, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        mActivity = (Activity) context;
        DisplayMetrics dm = new DisplayMetrics();
        // Width, height and density are captured once per attach from the default display.
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
        density = dm.density;//像素密度
        // Started before the category load so telphone and webaddress can arrive while the grid is
        // filling.
        getUsPhone();
        //会先获取缓存中的Category,如果为null则从服务器获取
        ArrayList<Category> categories = (ArrayList<Category>) ACache.get(mActivity).getAsObject("Category");
        if (null != categories) {
            // Cached entries are added directly; because onAttach runs before the adapter is made,
            // no change notification is needed on this path.
            results.addAll(categories);
        } else {
            getcategory();
        }

    }

    protected void getUsPhone() {
        // Fetches contact details whose phone and about fields later feed the dial action and the
        // web link fallback.
        asyncHttpClient.get(HttpConstants.contactus, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                Toast.makeText(mActivity, "获取数据失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                boolean json = new JsonValidator().validate(result);
                if (json == true) {
                    ResponseData responseData = GsonUtil.fromJson(result,
                            ResponseData.class);
                    if (responseData.getResultcode().equals("200")) {
                        Contactus = responseData.getResultvalue().getContactus();
                        if (Contactus != null) {
                            // Appending an empty string turns a null phone into the text "null"
                            // rather than leaving the static null.
                            telphone = Contactus.getPhone() + "";
                            webaddress = Contactus.getAbout() + "";
                            // Publishes the about link as the application's "linkip" property,
                            // which the city lookups may later overwrite.
                            appContext.setProperty("linkip", MyGridFragment.webaddress);
                        }
                    } else {
                        Toast.makeText(mActivity, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mActivity, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    private void stytle(String sort, String name, String address) {
        // Sort codes are compared as strings from "0" to "10"; "7" and any unlisted code do
        // nothing.
        if (sort.equals("0")) {
            stylehome(name, new Intent(mActivity, ReasonActivity.class));
        } else if (sort.equals("1")) {
            stylehome(name, new Intent(mActivity, ReasonActivity1.class));
        } else if (sort.equals("2")) {
            // This branch ignores the category name and always passes the fixed title shown here
            // as the KEY extra.
            stylehome("癫痫专家", new Intent(mActivity, ProfessorActivity.class));
        } else if (sort.equals("3")) {
            Intent intent = new Intent(mActivity, WebViewActivity.class);
            try {
                // Link priority is the explicit address, then linkip if it is non-empty, then
                // webaddress; for example, empty address and linkip "" give webaddress.
                if (address.equals("")) {
                    if (linkip.equals("")) {
                        intent.putExtra("link", webaddress);
                    } else {
                        intent.putExtra("link", linkip);
                    }
                } else {
                    intent.putExtra("link", address);
                }
            }catch (Exception e){
                intent.putExtra("link", webaddress);
            }
            stylehome(name, intent);
        } else if (sort.equals("4")) {
            Intent intent = new Intent(mActivity, BookingActivity.class);
            // province is passed as the city extra whatever its current value, including null.
            intent.putExtra("city", province);
            try {
                if (address.equals("")) {
                    if (linkip.equals("")) {
                        intent.putExtra("link", webaddress);
                    } else {
                        intent.putExtra("link", linkip);
                    }
                } else {
                    intent.putExtra("link", address);
                }
            }catch (Exception e){
                intent.putExtra("link", webaddress);
            }
            // Adds a fixed disease-type extra in addition to the link and title.
            intent.putExtra("diseasetype", "癫痫");
            stylehome(name, intent);
        } else if (sort.equals("5")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            // Opens the dialer with the number rather than calling it, so no call permission is
            // involved; the number is whatever getUsPhone last stored.
            intent.setData(Uri.parse("tel:" + MyGridFragment.telphone));
            startActivity(intent);
        } else if (sort.equals("6")) {
            // Starts the QQ login flow, which on success tries to open a group-join link.
            this.LoginQQ();
        } else if (sort.equals("7")) {

        } else if (sort.equals("8")) {
            stylehome(name, new Intent(mActivity, Organization.class));
        } else if (sort.equals("9")) {
            // Request code 2 identifies the city-list result when it returns to this fragment.
            startActivityForResult(new Intent(mActivity, CityListActivity.class), 2);
            mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else if (sort.equals("10")) {
            stylehome(name, new Intent(mActivity, VedioActivity.class));
        }

    }

    public void stylehome(String s, Intent intent) {
        // A null intent is skipped, so nothing starts and no transition is applied.
        if (intent != null) {
            // Every screen opened this way receives its title under the KEY extra.
            intent.putExtra("KEY", s);
            startActivity(intent);
            // Called right after startActivity so the push-left transition applies to the screen
            // just launched.
            mActivity.overridePendingTransition(R.anim.push_left_in,
                    R.anim.push_left_out);
        }
    }

    /**
     * get接口(提交个人信息)
     */
    protected void postphone(String xmclname, String xmmobile, String xmcardid,
                             String xmsex, String xmage, String xmburnpart, String xmbodypart,
                             String xmarea, String xmpreserve, String xmcity, String xmburntime,
                             String xmdoctor, String xmintervened, String xmsurgicalname,
                             String xmsurgicaltime) {
        // Sends the fifteen form fields as request parameters built by HttpConstants.Add_ClientS.
        asyncHttpClient.get(
                HttpConstants.Add_ClientS,
                HttpConstants.Add_ClientS(xmclname, xmmobile, xmcardid, xmsex,
                        xmage, xmburnpart, xmbodypart, xmarea, xmpreserve,
                        xmcity, xmburntime, xmdoctor, xmintervened,
                        xmsurgicalname, xmsurgicaltime),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    // The handlers take no action on failure or success, so the caller learns
                    // nothing about the outcome.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    }
                }
        );
    }

    /**
     * 获取地区ip
     */

    protected void getcityip(String city) {
        // Looks up a city-specific link and stores it both in linkip and in the application's
        // "linkip" property.
        asyncHttpClient.get(HttpConstants.selswt,
                HttpConstants.indexpic(city), new AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        // On a network failure the contact link from getUsPhone is used instead,
                        // and that value is published too.
                        linkip = webaddress;
                        appContext.setProperty("linkip", linkip);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String result = new String(responseBody);
                        boolean json = new JsonValidator().validate(result);
                        if (json == true) {
                            ResponseData responseData = GsonUtil.fromJson(result, ResponseData.class);
                            if (responseData.getResultcode().equals("200")) {
                                // Appending an empty string turns a null selswt into the text
                                // "null", which stytle then treats as a non-empty link.
                                linkip = (responseData.getResultvalue().getSelswt() + "");
                                appContext.setProperty("linkip", linkip);
                            } else {
                                linkip = webaddress;
                                appContext.setProperty("linkip", linkip);
                            }
                        } else {
                            // Invalid JSON leaves linkip and the "linkip" property unchanged.
                            Toast.makeText(mActivity, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
    }

    /**
     * 根据地区名字获取ip
     */

    protected void getcityaddress(String city) {
        // Queries a different endpoint with the same city parameters; success stores the returned
        // list rather than a link.
        asyncHttpClient.get(HttpConstants.onecaseswt,
                HttpConstants.indexpic(city), new AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        // Unlike getcityip, this fallback updates only the field and not the
                        // application property.
                        linkip = webaddress;
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String result = new String(responseBody);
                        boolean json = new JsonValidator().validate(result);
                        if (json == true) {
                            ResponseData responseData = GsonUtil.fromJson(result,
                                    ResponseData.class);
                            if (responseData.getResultcode().equals("200")) {
                                // On success linkip is left as it was; only the Onecaseswt list
                                // changes.
                                Onecaseswt = responseData.getResultvalue().getOnecaseswt();
                            } else {
                                linkip = webaddress;
                            }
                        } else {
                            Toast.makeText(mActivity, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
    }

    public void LoginQQ() {
        mAppid = AppConstant.APP_ID;
        // A new Tencent instance is created on each call and stored, which Logout relies on.
        mTencent = Tencent.createInstance(mAppid, appContext);
        IUiListener listener = new IUiListener() {

            @Override
            public void onError(UiError e) {

            }

            @Override
            public void onComplete(Object response) {
                String key = "YOUR_QQ_GROUP_KEY";
                // Each completed login immediately tries to open the group-join link for this key.
                joinQQGroup(key);
            }


            @Override
            public void onCancel() {

            }
        };
        // The "all" scope is requested, and the listener above receives the login result.
        mTencent.login(mActivity, "all", listener);
    }

    public Bitmap bitmap = null;
    /**
     * Handles results posted from elsewhere: message 0 adds the nickname to the intent and message
     * 1 adds the bitmap and launches it.
     */
    Handler mHandler1 = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                JSONObject userInfo = (JSONObject) msg.obj;
                // A user-info object without a nickname leaves both the static and the intent
                // unchanged.
                if (userInfo.has("nickname")) {
                    try {
                        nicknameString = userInfo.getString("nickname");
                        intent.putExtra("a", nicknameString);
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }
            } else if (msg.what == 1) {
                // Shadows the public bitmap field, which therefore stays null.
                Bitmap bitmap = (Bitmap) msg.obj;
                intent.putExtra("b", bitmap);
                // The intent is launched only on message 1, so a nickname is included only if its
                // message arrived first.
                MyGridFragment.this.startActivity(intent);
                // Finishes the host activity once the new screen has been started.
                mActivity.finish();
            }
        }
    };

    public void Logout() {
        // Requires LoginQQ to have run, since mTencent is assigned only there.
        mTencent.logout(mActivity);
    }

    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended as-is to the end of the link, so it must already be in the form the
        // link expects.
        intent.setData(Uri
                .parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                        + key));
        try {
            // Added so the launch works even from a context that is not an activity's own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // True only means startActivity returned without throwing, not that the group was
            // joined.
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }
}
