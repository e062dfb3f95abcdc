/*
 * Launch screen that leads either to a first-run image guide or to a fading splash, and both paths
 * end in HomeActivity. init reads the "isFirst" flag from the private "first" preferences and
 * treats a missing value as true. On a first run, goGuide shows the swipe pager and reveals the
 * finish button only on the last image; tapping that button stores false and redirects. On later
 * runs the whole layout fades in over three seconds, and the end of the animation triggers
 * redirectTo.
 */
package com.sollevik.dxzlsp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.adapter.ActivitiesImgFlowAdapter1;
import com.sollevik.dxzlsp.weidgt.CircleFlowIndicator;
import com.sollevik.dxzlsp.weidgt.QdyViewFlow;
import com.loopj.android.http.AsyncHttpClient;

/**
 * 启动页
 */
public class Start extends Activity {
    /**
     * Copied from preferences in init; it stays false until then.
     */
    private boolean isFirst = false;
    SharedPreferences preferences;
    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    Display display;
    Button start_sumbit_btn_id;
    FrameLayout viewFlowFrame;
    RelativeLayout start_rl_id;
    String keytime;
    QdyViewFlow main_viewflow;
    private CircleFlowIndicator main_viewflowindic;
    /**
     * Guide images in swipe order. The array length sets the side buffer, the number of indicator
     * dots and the page that shows the finish button.
     */
    int[] img = { R.drawable.one, R.drawable.three, R.drawable.two };

    /**
     * Swaps the splash panel for the pager frame, then wires up the pager, indicator and adapter.
     * It must run after init has looked up the button and both containers, because it uses those
     * fields.
     */
    private void goGuide() {
        viewFlowFrame.setVisibility(View.VISIBLE);
        start_rl_id.setVisibility(View.GONE);
        main_viewflow = (QdyViewFlow) findViewById(R.id.main_viewflow_start);
        main_viewflowindic = (CircleFlowIndicator) findViewById(R.id.main_viewflowindic);
        main_viewflow.setFlowIndicator(main_viewflowindic);
        main_viewflow.setSelection(0);
        display = getWindowManager().getDefaultDisplay();
        main_viewflow.setAdapter(new ActivitiesImgFlowAdapter1(this, img));
        // The side buffer equals the image count (3 here), so every guide page can stay built.
        main_viewflow.setmSideBuffer(img.length);
        // The indicator gets the screen width and the image count so it can lay out one dot per
        // image.
        main_viewflowindic.setCircleCount(display.getWidth(), img.length);
        main_viewflow.setOnViewSwitchListener(new QdyViewFlow.ViewSwitchListener() {
            @Override
            public void onSwitched(View view, int position) {
                // With 3 images only position 2 shows the button; swiping back to 0 or 1 hides it
                // again.
                if (position == img.length - 1) {
                    start_sumbit_btn_id.setVisibility(View.VISIBLE);
                } else {
                    start_sumbit_btn_id.setVisibility(View.GONE);
                }
            }
        });
        start_sumbit_btn_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing false here sends every later launch down the splash branch in init;
                // commit writes synchronously before the redirect.
                SharedPreferences.Editor editor = Start.this.preferences.edit();
                editor.putBoolean("isFirst", false);
                editor.commit();
                redirectTo();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Private preferences file, shared with the guide button, which writes the same "isFirst"
        // key.
        preferences = getSharedPreferences("first", MODE_PRIVATE);
        // Window features must be requested before setContentView, so this call has to come before
        // the inflation below.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
        View view = View.inflate(this, R.layout.m_start, null);
        setContentView(view);
        start_sumbit_btn_id = (Button) findViewById(R.id.start_sumbit_btn_id);
        viewFlowFrame = (FrameLayout) findViewById(R.id.viewFlowFrame);
        start_rl_id = (RelativeLayout) findViewById(R.id.start_rl_id);
        // A missing key counts as a first run, so a fresh install sees the guide.
        isFirst = preferences.getBoolean("isFirst", true);
        if (isFirst) {
            goGuide();
        } else {
            viewFlowFrame.setVisibility(View.GONE);
            start_rl_id.setVisibility(View.VISIBLE);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏启动页的状态栏
            // Fades the whole inflated layout from 30% to full opacity over 3000 ms.
            AlphaAnimation anima = new AlphaAnimation(0.3f, 1.0f);
            anima.setDuration(3000);// 设置动画显示时间
            view.startAnimation(anima);
            // Only onAnimationEnd acts, so the user moves on once the fade has finished.
            anima.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                /* 重复一个动画时调用 */
                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                /* 动画结束时调用 */
                @Override
                public void onAnimationEnd(Animation animation) {
                    redirectTo();
                }
            });
        }

    }

    /**
     * 页面跳转
     */
    private void redirectTo() {
        // Shared exit of both branches: opens HomeActivity with a left-push transition and
        // finishes this activity so that Back does not return to the launch screen.
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }

}
