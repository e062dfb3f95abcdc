/*
 * Runs a search screen: each change to the input box looks up local suggestions by the pinyin of
 * the text, once storage permission is granted, and shows them in a list. Picking a suggestion or
 * pressing the action button sends the keyword to the server through submitkey. The JSON reply is
 * parsed into ResponseData and its three item sections are inflated as rows in a scrolling
 * container; a disease entry instead opens its detail screen directly. The permission flow, the
 * suggestion list and the server search share the adapter, the list view and the testArray field,
 * all on the UI thread.
 */
package com.sollevik.dxzlsp.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.adapter.SearchMyAdapter;
import com.sollevik.dxzlsp.app.constans.HttpConstants;
import com.sollevik.dxzlsp.bean.Articlec;
import com.sollevik.dxzlsp.bean.Categorya;
import com.sollevik.dxzlsp.bean.Categoryd;
import com.sollevik.dxzlsp.bean.Disease;
import com.sollevik.dxzlsp.bean.ResponseData;
import com.sollevik.dxzlsp.db.DatabaseAdapter;
import com.sollevik.dxzlsp.qdyviews.MyScrollView;
import com.sollevik.dxzlsp.util.GsonUtil;
import com.sollevik.dxzlsp.util.JsonValidator;
import com.sollevik.dxzlsp.util.PermissionAdapter;
import com.sollevik.dxzlsp.weidgt.pinyin.PinYin;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SearchThing extends BaseActivity implements View.OnClickListener
{
    /**
     * Back arrow in the title bar; onClick finishes the activity when it is tapped.
     */
    private ImageView title_mv;
    TextView search_reminder_tv;
    LinearLayout activity_home_hospital_addview;
    MyScrollView activity_home_hospital_addview_sv;
    /**
     * Section lists from the latest search reply; the row click handlers read these fields by the
     * index stored in each row's tag, so a newer reply replaces what older rows point at.
     */
    public ArrayList<Articlec> Articlec;
    public ArrayList<Categoryd> Categoryd;
    public ArrayList<Categorya> Categorya;
    /**
     * Disease entry from the latest reply; when present it triggers a jump to DiseaseLibraryDetail
     * instead of being shown as a row.
     */
    public Disease Disease;
    private ListView mListView;
    private TextView operate_tv;
    /**
     * Suggestion adapter; every update goes through refreshData, so the list it shows can differ
     * from the current testArray until the next refresh.
     */
    private SearchMyAdapter adapter;
    private EditText editText;
    /**
     * Suggestion strings for the current input, replaced with a new list on each text change
     * rather than cleared in place.
     */
    private List<String> testArray = new ArrayList<String>();
    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    /**
     * Spinner created anew in each request's onStart and cancelled in onFinish or onFailure, so it
     * holds the dialog of the most recent request.
     */
    private ProgressDialog m_pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view by id in
        // it.
        setContentView(R.layout.searchthinglist);
        initView();
    }
    
    @Override
    public void onClick(View v)
    {
        // Only the title back arrow registers this activity as its listener; any other id falls
        // through and does nothing.
        int id = v.getId();
        switch (id)
        {
            case R.id.title_mv:
                finish();
                break;

            default:
                break;
        }
    }
    /**
     * Looks up the views and wires the three input paths: the action button, a tap on a suggestion
     * and typing in the edit box.
     */
    private void initView() {
        title_mv = (ImageView) findViewById(R.id.title_mv);
        title_mv.setOnClickListener(this);
        search_reminder_tv = (TextView) findViewById(R.id.search_reminder_tv);
        activity_home_hospital_addview = (LinearLayout) findViewById(R.id.activity_home_hospital_addview);
        activity_home_hospital_addview_sv = (MyScrollView) findViewById(R.id.activity_home_hospital_addview_sv);
        operate_tv = (TextView) findViewById(R.id.operate_tv);
        editText = (EditText) findViewById(R.id.input_edit);
        mListView = (ListView) findViewById(R.id.auto_list);
        // The adapter starts with the initial empty testArray; later lists reach it only through
        // refreshData.
        adapter = new SearchMyAdapter(SearchThing.this, testArray);
        mListView.setAdapter(adapter);
        operate_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button label acts as its mode: when it reads "取消" (cancel, shown while the
                // box is empty) it closes the screen, otherwise it searches for the typed text,
                // which may still be empty if the label was not updated.
                if (operate_tv.getText().equals("取消")) {
                    finish();
                } else {
                    submitkey(editText.getText().toString());
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copying the suggestion into the box fires the text watcher, which shows the list
                // again, so the list is hidden after setText and before the search starts.
                editText.setText(adapter.getItem(position));
                mListView.setVisibility(View.GONE);
                submitkey(editText.getText().toString());
            }
        });

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the button label in step with the box: empty text shows cancel and any
                // text shows search, which is what the label check in the button handler depends
                // on.
                if (s.length() == 0) {
                    operate_tv.setText("取消");
                } else {
                    operate_tv.setText("搜索");
                }
                // A fresh list is made on every keystroke. The permission callback swaps in query
                // results and hands them to the adapter itself, whenever it runs.
                testArray = new ArrayList<String>();
                // Storage permission is only requested for non-empty text; an empty box just shows
                // the new empty list.
                if(!TextUtils.isEmpty(editText.getText().toString())){
                    PermissionAdapter.getInstance(SearchThing.this).requestStoragePermission(new
                                                                                                 PermissionAdapter.PermissionVerifyCallBack() {
                            @Override
                            public void onPermissionGet() {
                                // Reads the box again rather than using s, so the query uses the
                                // text as it is when permission arrives; the text is turned into
                                // pinyin first, so the database is matched by pinyin.
                                testArray = DatabaseAdapter.getIntance(SearchThing.this).queryInfo(PinYin.getPinYin(editText.getText().toString()));
                                adapter.refreshData(testArray);
                            }

                            @Override
                            public void onPermissionLost() {
                                // A refusal opens a dialog that cannot be dismissed without
                                // choosing to leave the screen or to open system settings.
                                showMissingPermissionDialog();
                            }
                        });
                }

                // Shows the new list at once: if the permission callback already ran it repeats
                // the query result, otherwise it shows the empty list until the callback fills it.
                adapter.refreshData(testArray);
                mListView.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }
    /**
     * 显示缺失权限提示
     */
    private void showMissingPermissionDialog() {
        // Built from string resources; with setCancelable(false) below, back and outside taps are
        // ignored, so the user must pick one of the two buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.system_settings_reminder));
        builder.setMessage(getString(R.string.system_settings_message));
        // 拒绝, 关闭当前页面
        builder.setNegativeButton(getString(R.string.system_settings_cancle), new
        DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Leaving is the only way forward without storage access, since suggestions depend
                // on it.
                SearchThing.this.finish();
            }
        });

        builder.setPositiveButton(getString(R.string.system_settings), new DialogInterface
        .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });

        builder.setCancelable(false);
        builder.show();
    }
    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" scheme URI with this app's package name makes the settings screen open on
        // this app's own details page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
    //根据keyword关键词搜索相关分类
    public void submitkey(String keyword){

        // Sends the keyword as a GET request; HttpConstants.indexpic builds the request parameters
        // and the handler callbacks run in the order onStart, then onSuccess or onFailure, then
        // onFinish.
        asyncHttpClient.get(HttpConstants.keyword_content, HttpConstants.indexpic(keyword), new
            AsyncHttpResponseHandler()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                // A new dialog is made for each request, so two overlapping searches each show
                // their own spinner while only the later one is held by m_pDialog.
                m_pDialog = new ProgressDialog(SearchThing.this);
                // 设置进度条风格，风格为圆形，旋转的
                m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // 设置ProgressDialog 提示信息
                m_pDialog.setMessage("正在加载数据，请稍等……");
                // 设置ProgressDialog 的进度条是否不明确
                m_pDialog.setIndeterminate(false);
                // 设置ProgressDialog 是否可以按退回按键取消
                m_pDialog.setCancelable(true);
                // 让ProgressDialog显示
                m_pDialog.show();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                // The body is decoded with the platform default charset before JSON validation; a
                // body that fails validation leads to the toast below instead of parsing.
                String json=new String(responseBody) ;
                JsonValidator mJsonValidator = new JsonValidator();
                boolean isjson = mJsonValidator.validate(json);
                if(isjson)
                {
                    ResponseData mResponseData = GsonUtil.fromJson(json, ResponseData.class);
                    // Both "200" and "404" take the display path, so a not-found reply still
                    // clears old rows and shows the server's message; any other code leaves the
                    // screen unchanged.
                    if (mResponseData.getResultcode().equals("200")||mResponseData.getResultcode()
                        .equals("404")) {

                        activity_home_hospital_addview_sv.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                        // Old result rows are removed before new ones are added, so each reply
                        // replaces rather than appends to the previous results.
                        if (activity_home_hospital_addview.getChildCount() != 0) {
                            activity_home_hospital_addview.removeAllViews();
                        }
                        // Each section is optional; a null list skips its rows, and the sections
                        // always appear in the order articles, Categoryd, Categorya.
                        if (mResponseData.getResultvalue().getArticlec() != null) {
                            Articlec = mResponseData.getResultvalue().getArticlec();
                            for (int i = 0; i < Articlec.size(); i++) {
                                RelativeLayout reason_item = (RelativeLayout) View.inflate
                                (SearchThing.this, R.layout.reason_item1, null);
                                TextView tv1 = (TextView) reason_item.findViewById(R.id
                                                                                       .reason_item_text1);
                                tv1.setText(Articlec.get(i).getTitle());
                                TextView tv2 = (TextView) reason_item.findViewById(R.id
                                                                                       .reason_item_text2);
                                tv2.setText(Articlec.get(i).getDescribe());
                                ImageView img = (ImageView) reason_item.findViewById(R
                                                                                         .id.reason_item_img);
                                ImageLoader.getInstance().displayImage(Articlec.get(i).getImg
                                                                           (), img);
                                // The row keeps its position as its tag; the click handler uses it
                                // to find the item again, so one listener class serves any row.
                                reason_item.setTag(i);
                                reason_item.setOnClickListener(new View.OnClickListener()
                                {

                                    @Override
                                    public void onClick(View v)
                                    {
                                        Intent mIntent = new Intent();
                                        mIntent.setClass(SearchThing.this, DetailActivity.class);
                                        // Each value is joined to an empty string, so
                                        // DetailActivity always gets String extras, and a null
                                        // field arrives as the text "null".
                                        mIntent.putExtra("id","" + Articlec.get((Integer)v.getTag
                                            ()).getId());
                                        mIntent.putExtra("title", "" + Articlec.get((Integer)v
                                                                                        .getTag()).getTitle());
                                        mIntent.putExtra("desc","" + Articlec.get((Integer)v
                                                                                       .getTag()).getDescribe());
                                        mIntent.putExtra("photo", "" + Articlec.get((Integer)v
                                                                                        .getTag()).getImg());
                                        mIntent.putExtra("KEY","" + Articlec.get((Integer)v
                                                                                      .getTag()).getName());
                                        startActivity(mIntent);
                                    }
                                });

                                activity_home_hospital_addview.addView(reason_item);
                            }
                        }
                        // Rows for this section use getName for the title, unlike the other two
                        // sections, which use getTitle.
                        if (mResponseData.getResultvalue().getCategoryd() != null) {
                            Categoryd = mResponseData.getResultvalue().getCategoryd();
                            for (int i = 0; i < Categoryd.size(); i++) {
                                RelativeLayout reason_item = (RelativeLayout) View.inflate
                                (SearchThing.this, R.layout.reason_item1, null);
                                TextView tv1 = (TextView) reason_item.findViewById(R.id
                                                                                       .reason_item_text1);
                                tv1.setText(Categoryd.get(i).getName());
                                TextView tv2 = (TextView) reason_item.findViewById(R.id
                                                                                       .reason_item_text2);
                                tv2.setText(Categoryd.get(i).getDescribe());
                                ImageView img = (ImageView) reason_item.findViewById(R
                                                                                         .id.reason_item_img);
                                ImageLoader.getInstance().displayImage(Categoryd.get(i)
                                                                           .getImg(), img);
                                reason_item.setTag(i);
                                reason_item.setOnClickListener(new View.OnClickListener()
                                {

                                    @Override
                                    public void onClick(View v)
                                    {
                                        Intent mIntent = new Intent();
                                        mIntent.setClass(SearchThing.this, DetailActivity.class);
                                        mIntent.putExtra("id", "" + Categoryd.get((Integer)v
                                                                                      .getTag()).getId());
                                        mIntent.putExtra("title", "" + Categoryd.get((Integer)v
                                                                                         .getTag()).getName());
                                        mIntent.putExtra("desc","" + Categoryd.get((Integer)v
                                                                                       .getTag()).getDescribe());
                                        mIntent.putExtra("photo", "" + Categoryd.get((Integer)v
                                                                                         .getTag()).getImg());
                                        // This section passes a fixed literal as KEY, whereas the
                                        // other sections pass each item's name.
                                        mIntent.putExtra("KEY","癫痫专家");
                                        startActivity(mIntent);
                                    }
                                });

                                activity_home_hospital_addview.addView(reason_item);
                            }
                        }
                        // Same row building as the article section, but indexing into the
                        // Categorya list.
                        if (mResponseData.getResultvalue().getCategorya() != null) {
                            Categorya = mResponseData.getResultvalue().getCategorya();
                            for (int i = 0; i < Categorya.size(); i++) {
                                RelativeLayout reason_item = (RelativeLayout) View.inflate
                                (SearchThing.this, R.layout.reason_item1, null);
                                TextView tv1 = (TextView) reason_item.findViewById(R.id
                                                                                       .reason_item_text1);
                                tv1.setText(Categorya.get(i).getTitle());
                                TextView tv2 = (TextView) reason_item.findViewById(R.id
                                                                                       .reason_item_text2);
                                tv2.setText(Categorya.get(i).getDescribe());
                                ImageView img = (ImageView) reason_item.findViewById(R
                                                                                         .id.reason_item_img);
                                ImageLoader.getInstance().displayImage(Categorya.get(i)
                                                                           .getImg(), img);
                                reason_item.setTag(i);
                                reason_item.setOnClickListener(new View.OnClickListener()
                                {

                                    @Override
                                    public void onClick(View v)
                                    {
                                        Intent mIntent = new Intent();
                                        mIntent.setClass(SearchThing.this, DetailActivity.class);
                                        mIntent.putExtra("id","" + Categorya.get((Integer)v
                                                                                     .getTag()).getId());
                                        mIntent.putExtra("title", "" + Categorya.get((Integer)v
                                                                                         .getTag()).getTitle());
                                        mIntent.putExtra("desc","" + Categorya.get((Integer)v
                                                                                       .getTag()).getDescribe());
                                        mIntent.putExtra("photo", "" + Categorya.get((Integer)v
                                                                                         .getTag()).getImg());
                                        mIntent.putExtra("KEY","" + Categorya.get((Integer)v
                                                                                      .getTag()).getName());
                                        startActivity(mIntent);
                                    }
                                });

                                activity_home_hospital_addview.addView(reason_item);
                            }
                        }
                        // When a disease is present the detail screen opens straight away, after
                        // any rows above have already been added behind it.
                        if (mResponseData.getResultvalue().getDisease() != null) {
                            Disease = mResponseData.getResultvalue().getDisease();
                            Intent intent = new Intent(SearchThing.this, DiseaseLibraryDetail
                                .class);
                            intent.putExtra("title", Disease.getTitle());
                            intent.putExtra("id", Disease.getId());
                            startActivity(intent);
                            // The slide-in animation applies only to this jump; row taps open
                            // DetailActivity with the default transition.
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        }
                        // The reminder shows the server's message on either accepted code, for
                        // example a not-found note when the reply code is "404".
                        search_reminder_tv.setText(mResponseData.getResultmsg());
                    }
                }
                else
                {
                    // Invalid JSON leaves the previous results and the suggestion list as they
                    // were and only shows a short toast.
                    Toast.makeText(SearchThing.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                // onFinish runs after both success and failure, so the spinner is closed whatever
                // the outcome.
                m_pDialog.cancel();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                // Cancels the spinner on failure as well; onFinish cancels it again, which has no
                // further effect on a dialog already cancelled.
                m_pDialog.cancel();
            }
        });

    }
}
