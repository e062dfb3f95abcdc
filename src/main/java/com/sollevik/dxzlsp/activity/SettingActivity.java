/*
 * Shows a settings screen with three switches and a delete-account row. Each switch reports its
 * new state to the caller through a result code and then closes the screen; only the push switch
 * also stores its state in the application's properties, and that stored value sets its starting
 * position. The delete row asks a logged-in user to confirm and then sends a logout request, or
 * offers a login dialog when no user id is stored. ButterKnife.bind must run in onCreate before
 * init, because init uses the bound switches and row.
 */
package com.sollevik.dxzlsp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.app.constans.HttpConstants;
import com.sollevik.dxzlsp.application.MyApplication;
import com.sollevik.dxzlsp.bean.ResponseData;
import com.sollevik.dxzlsp.util.GsonUtil;
import com.sollevik.dxzlsp.util.JsonValidator;
import com.sollevik.dxzlsp.util.StringUtil;
import com.sollevik.dxzlsp.view.LoginMyView;
import com.liys.lswitch.BaseSwitch;
import com.liys.lswitch.LSwitch;
import com.longsh.optionframelibrary.OptionMaterialDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private ImageView title_mv;
    private TextView title_tv;
    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    /**
     * Static and set when the class loads, so it relies on MyApplication already having its
     * context at that point.
     */
    public static MyApplication appContext = (MyApplication) MyApplication.getContext();
    @Bind(R.id.lswitch_push)
    LSwitch lswitchPush;
    @Bind(R.id.lswitch_voice)
    LSwitch lswitchVoice;
    @Bind(R.id.lswitch_share)
    LSwitch lswitchShare;
    @Bind(R.id.delete_user_ll)
    LinearLayout deleteUserLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        title_tv = (TextView) findViewById(R.id.title_tv_center);
        // Requires the launching intent to carry extras; the title text comes from the
        // "categorygtitle" extra.
        title_tv.setText(getIntent().getExtras().getString("categorygtitle"));
        title_mv = (ImageView) findViewById(R.id.title_mv);
        title_mv.setOnClickListener(this);
        // The switch starts on only when the stored value is exactly "open"; a missing or any
        // other value starts it off.
        if ("open".equals(appContext.getProperty("lswitchPush"))) {
            lswitchPush.setChecked(true);
        } else {
            lswitchPush.offsetLeftAndRight(0);
            lswitchPush.setChecked(false);
        }
        // Each toggle stores "open" or "close" and sets code 100 or 101, then closes the screen,
        // so one screen visit changes at most one switch.
        lswitchPush.setOnCheckedListener(new BaseSwitch.OnCheckedListener() {//消息推送的开关

            @Override
            public void onChecked(boolean ischeck){
                if (ischeck){
                    appContext.setProperty("lswitchPush","open");
                    // The caller tells the states apart by result code: 100 and 101 for push, 102
                    // and 103 for voice, 104 and 105 for share.
                    setResult(100);
                }else {
                    appContext.setProperty("lswitchPush","close");
                    setResult(101);
                }
                finish();
            }


        });
        // Voice and share are not stored here; their starting position is left as the layout sets
        // it, and their state reaches the caller only through the result code.
        lswitchVoice.setOnCheckedListener(new BaseSwitch.OnCheckedListener() {//声音的开关

            @Override
            public void onChecked(boolean ischeck){
                if (ischeck){
                    setResult(102);
                }else {
                    setResult(103);
                }
                finish();
            }


        });
        lswitchShare.setOnCheckedListener(new BaseSwitch.OnCheckedListener() {//分享的开关

            @Override
            public void onChecked(boolean ischeck){
                if (ischeck){
                    setResult(104);
                }else {
                    setResult(105);
                }
                finish();
            }


        });
        deleteUserLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored id that converts to a nonzero number counts as logged in and gets the
                // confirmation dialog; zero leads to the login prompt.
                if (StringUtil.toInt(appContext.getLoginInfo().getId())!=0) {
                    cancleuserdialog();
                }else {
                    personcentershowlogin();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.title_mv:
                finish();
                break;

            default:
                break;
        }
    }
    public void personcentershowlogin() {
        // The dialog's buttons are found through LoginMyView.CustomView, so the dialog must be
        // shown first to make that view hold this dialog's content.
        final AlertDialog dialog = LoginMyView.myBuilder(SettingActivity.this).show();
        dialog.setCanceledOnTouchOutside(false);
        Button btnemil = (Button) LoginMyView.CustomView.findViewById(R.id.ortherbtnemil);
        btnemil.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(SettingActivity.this, LoginActivity.class);
                // Opens the login screen for a result under request code 1 and then closes the
                // prompt.
                startActivityForResult(mIntent, 1);
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                dialog.dismiss();//取消弹出框
            }
        });
        Button btnweb = (Button) LoginMyView.CustomView.findViewById(R.id.ortherbtnweb);
        btnweb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();//取消弹出框
            }
        });
        ImageView customviewtvimgCancel = (ImageView) LoginMyView.CustomView.findViewById(R.id
                .customviewtvimgCancel);
        customviewtvimgCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();//取消弹出框
            }
        });
    }
    public void cancleuserdialog() {
        // Confirming sends the logout request and closes the dialog at once, without waiting for
        // the server reply; cancelling or tapping outside just closes it.
        final OptionMaterialDialog mMaterialDialog = new OptionMaterialDialog(this);
            mMaterialDialog.setTitle("用户注销")
                    .setMessage("注销用户后将无法登陆，确定注销？")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            logout(appContext.getLoginInfo().id);
                            mMaterialDialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMaterialDialog.dismiss();
                        }
                    })
                    .setCanceledOnTouchOutside(true)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    }).show();
    }
    protected void logout(String id) {
        // HttpConstants.logout builds the parameters from the given user id; the callbacks run on
        // the UI thread, so they can show toasts directly.
        asyncHttpClient.get(HttpConstants.userstates, HttpConstants.logout(id), new
                AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String json = new String(responseBody);
                        JsonValidator mJsonValidator = new JsonValidator();
                        boolean isjson = mJsonValidator.validate(json);
                        if (isjson) {
                            ResponseData mResponseData = GsonUtil.fromJson(json,
                                    ResponseData.class);
                            // Stored login info is cleared only on code "200"; any other code
                            // leaves the user logged in and shows nothing.
                            if (mResponseData.getResultcode().equals("200")) {
                                Toast.makeText(SettingActivity.this, mResponseData.getResultmsg(), Toast.LENGTH_SHORT).show();
                                // After clearing, a later tap on the delete row shows the login
                                // prompt instead of the confirmation dialog, provided the cleared
                                // id converts to zero.
                                appContext.cleanLoginInfo();
                            }
                        } else {
                            Toast.makeText(SettingActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Shown for any failed request, including network errors and failing HTTP
                        // status codes; login info is kept.
                        Toast.makeText(SettingActivity.this, "提交数据失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
