/*
 * Video screen that takes its title from the launching intent's "KEY" extra and stops playback
 * when the user leaves. The shared MyApplication.VideoPlaying field is set by the fragment when it
 * starts a player. Here it is read in onPause and cleared on Back or on a tap of the title image.
 * Both exit paths finish the activity through AppManager and release all JCVideoPlayer instances.
 */
package com.sollevik.dxzlsp.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.app.AppManager;
import com.sollevik.dxzlsp.application.MyApplication;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

public class VedioActivity extends BaseActivity {


    /**
     * Assigned only in getbundle_video.
     */
    Bundle bundle;

    /**
     * Caches the intent extras in bundle and returns them.
     */
    public Bundle getbundle_video() {
        bundle = getIntent().getExtras();
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vedio_main);
        ImageView title_mv = (ImageView) findViewById(R.id.title_mv);
        TextView title_tv_center = (TextView) findViewById(R.id.title_tv_center);
        // Reads bundle, so getbundle_video must already have run, as
        // VedioActivityFragment.onAttach calls it when the fragment attaches.
        title_tv_center.setText(bundle.getString("KEY"));
        title_mv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title tap does the same cleanup as Back: finish, release every video, clear
                // the shared reference.
                AppManager.getAppManager().finishActivity();
                JCVideoPlayer.releaseAllVideos();
                MyApplication.getInstance().VideoPlaying=null;
            }
        });
    }
    @Override
    protected void onPause() {
        super.onPause();
        // A playing player is paused through its own start button, and one still preparing has all
        // videos released. Any other state is left untouched.
        if(MyApplication.getInstance().VideoPlaying!=null) {
            // 正在播放时暂停，仍在准备时释放
            if (MyApplication.getInstance().VideoPlaying.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                MyApplication.getInstance().VideoPlaying.startButton.performClick();
            } else if (MyApplication.getInstance().VideoPlaying.currentState == JCVideoPlayer.CURRENT_STATE_PREPARING) {
                JCVideoPlayer.releaseAllVideos();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back press acts, not key repeats; the super call still runs afterwards
        // for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            AppManager.getAppManager().finishActivity();
            JCVideoPlayer.releaseAllVideos();
            MyApplication.getInstance().VideoPlaying=null;
        }
        return super.onKeyDown(keyCode, event);
    }
}
