/*
 * Shows a list of videos or articles, chosen by the host activity's "KEY" extra, and auto-plays a
 * video that is fully on screen. onAttach reads the activity's extras and starts the HTTP request.
 * The success handler fills Categorya and sets a VideoListAdapter on videoList if the view is
 * still bound. A scroll listener records the visible range, and each time scrolling stops
 * autoPlayVideo starts the first fully visible player and stores it in MyApplication.VideoPlaying,
 * which VedioActivity uses to pause or release it. Like buttons call praise, which sends the like
 * and relabels only the tapped button.
 */
package com.sollevik.dxzlsp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.app.constans.HttpConstants;
import com.sollevik.dxzlsp.application.MyApplication;
import com.sollevik.dxzlsp.bean.Categorya;
import com.sollevik.dxzlsp.bean.ResponseData;
import com.sollevik.dxzlsp.util.DeviceUtil;
import com.sollevik.dxzlsp.util.GsonUtil;
import com.sollevik.dxzlsp.util.JsonValidator;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;

import org.apache.http.Header;

public  class VedioActivityFragment extends Fragment {

    /**
     * Filled by ButterKnife in onCreateView and set to null in onDestroyView, so code reached from
     * network callbacks must check it first.
     */
    @Bind(R.id.videoList)
    ListView videoList;
    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    /**
     * Replaced as a whole by each successful response, not appended to.
     */
    ArrayList<Categorya> Categorya = new ArrayList<Categorya>();
    /**
     * Extras of the hosting VedioActivity: "KEY" picks the endpoint, and a non-null "id" asks for
     * that item to be moved first, auto-played and marked in row 1.
     */
    Bundle bundlefrommian;
    String addressnet;
    /**
     * Written by onScroll and read by autoPlayVideo, where visibleCount bounds the child loop.
     */
    public int firstVisible = 0;
    public int visibleCount = 0;
    public int totalCount = 0;

    /**
     * The label "视频" selects the video endpoint and any other label selects the article endpoint;
     * the label is also passed into the request parameters.
     */
    public void getAllStatusList(String addresslistname) {
        if (addresslistname.equals("视频")) {
            addressnet = HttpConstants.videoeids;
        } else {
            addressnet = HttpConstants.articlec;
        }
        asyncHttpClient.get(addressnet,
                HttpConstants.indexpic(addresslistname),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // Decoded with the platform default charset.
                        String json = new String(responseBody);
                        // Invalid JSON is dropped without any message, so the list keeps whatever
                        // it showed before.
                        if (!new JsonValidator()
                                .validate(json))

                        {
                            // 格式错误的响应直接忽略

                        } else {
                            ResponseData statusdata = GsonUtil
                                    .fromJson(json, ResponseData.class);

                            // Only result code "200" changes the data; other codes are ignored.
                            if (statusdata.getResultcode().equals("200")) {

                                Categorya = statusdata.getResultvalue()
                                        .getCategorya();
                                // Pinning applies only when the host passed an "id"; a one-item
                                // list is skipped because its only item is already first.
                                if (bundlefrommian.getString("id") != null) {
                                    // 把指定的视频移到列表最前面
                                    if (Categorya.size() > 1) {
                                        // Each match is removed and reinserted at index 0.
                                        // Example: ids [a,b,c] with id "c" match at i=2 and give
                                        // [c,a,b]; i then becomes 3 and the loop ends.
                                        for (int i = 0; i < Categorya.size(); i++) {
                                            if (Categorya.get(i).getId()
                                                    .equals(bundlefrommian
                                                            .getString("id"))) {
                                                Categorya c = Categorya.get(i);
                                                Categorya.remove(i);
                                                Categorya.add(0, c);
                                            }
                                        }
                                    }

                                }

                                // An empty result leaves the previous adapter in place; an answer that
                                // comes after the view is gone (videoList unbound) is dropped.
                                if (videoList != null && Categorya != null && Categorya.size() != 0) {

                                    // The adapter keeps a reference to this list, so a later reply
                                    // that reassigns Categorya only shows once a new adapter is
                                    // set.
                                    videoList.setAdapter(new VideoListAdapter(
                                            getActivity(), Categorya));
                                }


                            }

                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {
                    }
                });


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be VedioActivity, and this call is also what fills that
        // activity's bundle field.
        bundlefrommian = ((VedioActivity) activity).getbundle_video();

        // The request starts at attach time, before the view exists, which is why the success
        // handler checks videoList.
        if (bundlefrommian.getString("KEY") != null) {
            getAllStatusList(bundlefrommian.getString("KEY"));
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container.
        View rootView = inflater.inflate(R.layout.fragment_vedio, container,
                false);
        ButterKnife.bind(this, rootView);


        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set here because videoList is bound only once onCreateView has run.
        videoList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a settled list triggers autoplay; touch scrolling and flinging just log.
                switch (scrollState) {
                    //当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        Log.e("videoTest", "SCROLL_STATE_IDLE");
                        autoPlayVideo(view);
                        break;
                    //正在滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        Log.e("videoTest", "SCROLL_STATE_TOUCH_SCROLL");
                        break;
                    //手指抛动时（手指离开屏幕时）
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        Log.e("videoTest", "SCROLL_STATE_FLING");
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The counts are stored when the first visible row or the number of visible rows
                // changes, so autoPlayVideo also sees the rows of the first layout at row 0.
                if (VedioActivityFragment.this.firstVisible == firstVisibleItem
                        && VedioActivityFragment.this.visibleCount == visibleItemCount) {
                    return;
                }
                // totalCount is updated together with the other two so the three values describe
                // the same layout pass.
                VedioActivityFragment.this.firstVisible = firstVisibleItem;
                VedioActivityFragment.this.visibleCount = visibleItemCount;
                VedioActivityFragment.this.totalCount = totalItemCount;
            }
        });

    }


    /**
     * Child indices here are relative to the first visible row. The first player whose visible
     * rect spans its full height wins. Example: a 400 px player scrolled 50 px off the top has
     * rect.top 50 and is skipped. The normal and error states start playback; any other state is
     * left alone. The method still returns, so a player that is already playing keeps going.
     */
    void autoPlayVideo(AbsListView view) {
        Log.e("videoTest", "firstVisiblePos" + "  = " + " " + firstVisible + "visibleItemCount" + " =  " + visibleCount);
        for (int i = 0; i < visibleCount; i++) {
            // Rows beyond the child count, or rows without a videoplayer view, are skipped.
            if (view != null && view.getChildAt(i) != null && view.getChildAt(i)
                    .findViewById(R.id.videoplayer) != null) {

                JCVideoPlayerStandard player = (JCVideoPlayerStandard) view.getChildAt(i)
                        .findViewById(R.id.videoplayer);
                Rect r = new Rect();
                player.getLocalVisibleRect(r);
                int videoheight = player.getHeight();
                Log.e("videoTest", "i=" + i + "===videoheight:" + videoheight + "===rect.top:" + r.top + "===rect.bottom:" + r.bottom);
                //必须完全可见才能播放
                if (r.top == 0 && r.bottom == videoheight) {
                    // 未播放或出错时开始播放
                    if (player.currentState == JCVideoPlayer.CURRENT_STATE_NORMAL || player.currentState == JCVideoPlayer.CURRENT_STATE_ERROR) {
                        Log.e("videoTest", player.currentState + "======================performClick======================");
                        player.startButton.performClick();
                        //记录正在播放的播放器，便于释放
                        MyApplication.getInstance().VideoPlaying = player;
                    }

                    return;
                }
            }
        }
        // Reached only when no visible row has a fully visible player. Every video is then
        // released and the shared reference cleared, so a player scrolled partly off screen stops.
        Log.e("videoTest", "======================releaseAllVideos=====================");
        JCVideoPlayer.releaseAllVideos();
        MyApplication.getInstance().VideoPlaying = null;
    }

    /**
     * Single-row variant that the adapter calls for row 0 when an id was pinned. It uses the same
     * full-visibility and state tests, but does nothing when the row is not fully visible. The
     * scroll fields are only logged.
     */
    void autoPlayVideo(View view) {
        Log.e("videoTest", "firstVisiblePos" + "  = " + " " + firstVisible + "visibleItemCount" + " =  " + visibleCount);
        if (view != null) {

            JCVideoPlayerStandard player = (JCVideoPlayerStandard) view.findViewById(R.id.videoplayer);
            Rect r = new Rect();
            player.getLocalVisibleRect(r);
            int videoheight = player.getHeight();
            Log.e("videoTest", "i=" + 0 + "===videoheight:" + videoheight + "===rect.top:" + r.top + "===rect.bottom:" + r.bottom);
            //必须完全可见才能播放
            if (r.top == 0 && r.bottom == videoheight) {
                // 未播放或出错时开始播放
                if (player.currentState == JCVideoPlayer.CURRENT_STATE_NORMAL || player.currentState == JCVideoPlayer.CURRENT_STATE_ERROR) {
                    Log.e("videoTest", player.currentState + "======================performClick======================");
                    player.startButton.performClick();
                    //记录正在播放的播放器，便于释放
                    MyApplication.getInstance().VideoPlaying = player;
                }
                return;
            }
        }
    }


    /**
     * Adapter over the fetched items; getItem returns null and getItemId returns 0, so callers
     * must work from the position.
     */
    public class VideoListAdapter extends BaseAdapter {
        Context context;
        LayoutInflater mInflater;
        ArrayList<Categorya> categorya_video;
        private MyApplication appContextVA;

        public VideoListAdapter(Context context,
                                ArrayList<Categorya> categorya) {
            this.context = context;
            mInflater = LayoutInflater.from(this.context);
            categorya_video = categorya;
            appContextVA = (MyApplication) MyApplication.getContext();
        }

        @Override
        public int getCount() {
            return categorya_video.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        class VideoHolder {
            JCVideoPlayerStandard jcVideoPlayer;
            TextView titleView;
            TextView desView;
            TextView pubtimeView;
            TextView cvideoView;
            Button praise_red1;
            Button booking_vedio;
            Button booking_vedio1;
            TextView tvDot;
            TextView tvTopLine;
        }

        /**
         * Application context that MyOnclickListener uses to fetch the device app id for likes.
         */
        public MyApplication appContext = (MyApplication) MyApplication
                .getContext();

        @Override
        public View getView(final int position, View convertView,
                            final ViewGroup parent) {
            // A recycled row's player is released before rebinding, so the previous item's video
            // does not keep running in a row that now shows another item.
            if(convertView!=null&&convertView.getTag()!=null&&convertView.getTag()instanceof VideoHolder){
                VideoHolder viewHolder = (VideoHolder) convertView.getTag();
                viewHolder.jcVideoPlayer.release();
            }

            VideoHolder viewHolder;
            // The tag must be a VideoHolder to be reused; otherwise a fresh row is inflated and
            // its holder is cached in the tag.
            if (convertView != null && convertView.getTag() != null&&convertView.getTag() instanceof VideoHolder) {
                viewHolder = (VideoHolder) convertView.getTag();
            } else {
                viewHolder = new VideoHolder();
                convertView = mInflater.inflate(R.layout.item_videoview, null);
                viewHolder.jcVideoPlayer = (JCVideoPlayerStandard) convertView.findViewById(R.id.videoplayer);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.titlevedio);
                viewHolder.desView = (TextView) convertView.findViewById(R.id.desc);
                viewHolder.pubtimeView = (TextView)convertView.findViewById(R.id.public_time);
                viewHolder.cvideoView = (TextView) convertView.findViewById(R.id.commendvideo);
                viewHolder.praise_red1 = (Button) convertView.findViewById(R.id.praise_red1);
                viewHolder.booking_vedio = (Button) convertView.findViewById(R.id.booking_vedio);
                viewHolder.booking_vedio1 = (Button) convertView.findViewById(R.id.booking1_vedio);
                viewHolder.tvDot = (TextView) convertView.findViewById(R.id.tvDot);
                viewHolder.tvTopLine = (TextView) convertView.findViewById(R.id.tvTopLine);

                convertView.setTag(viewHolder);
            }
            // Dot color comes from the position. Even positions are red at multiples of 4,
            // otherwise green; odd positions test 3, then 5, then 7, otherwise orange. Example: 0
            // red, 2 green, 15 yellow (3 is tested first), 35 blue, 49 purple, 11 orange.
            if (position % 2 == 0) {
                if (position % 4 == 0) {
                    viewHolder.tvDot.setBackgroundResource(R.drawable.red);
                } else {
                    viewHolder.tvDot.setBackgroundResource(R.drawable.green);
                }
            } else {
                if (position % 3 == 0) {
                    viewHolder.tvDot.setBackgroundResource(R.drawable.yellow);
                } else if (position % 5 == 0) {
                    viewHolder.tvDot.setBackgroundResource(R.drawable.blue);
                } else if (position % 7 == 0) {
                    viewHolder.tvDot.setBackgroundResource(R.drawable.purple);
                } else {
                    viewHolder.tvDot.setBackgroundResource(R.drawable.orange);
                }
            }

            // Both booking buttons open WebViewActivity with the "linkip" property of
            // HomeActivity.appContext and the "在线咨询" title. The listeners are set on every bind,
            // so recycled rows get fresh ones.
            viewHolder.booking_vedio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WebViewActivity.class);
                    intent.putExtra("link", HomeActivity.appContext.getProperty("linkip"));
                    intent.putExtra("KEY", "在线咨询");
                    getActivity().startActivity(intent);
                }
            });
            viewHolder.booking_vedio1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WebViewActivity.class);
                    intent.putExtra("link", HomeActivity.appContext.getProperty("linkip"));
                    intent.putExtra("KEY", "在线咨询");
                    getActivity().startActivity(intent);
                }
            });
            viewHolder.praise_red1.setText(categorya_video.get(position).getClicknum() + "人点赞");
            // A new listener on each bind captures this item's count and id, so a like always
            // targets the item the row currently shows.
            viewHolder.praise_red1.setOnClickListener(new MyOnclickListener(position, categorya_video.get(position).getClicknum(), categorya_video.get(position).getId()));
            // The player is set up with the list layout and an empty title; because of the release
            // above, each bind starts from a released player.
            viewHolder.jcVideoPlayer.setUp(categorya_video.get(position).getVideourl(), JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
            viewHolder.titleView.setText(categorya_video.get(position).getTitle());
            viewHolder.desView.setText(categorya_video.get(position).getDescribe());
            viewHolder.pubtimeView.setText(categorya_video.get(position).getTime());
            // A pinned id sits at row 0, so that row tries autoplay as soon as it is bound; this
            // must follow setUp so the player has its URL.
            if (position == 0 && bundlefrommian.getString("id") != null) {
                autoPlayVideo(convertView);
            }

            // Row 1 shows the cvideo label only when an id was pinned. Every other bind hides it,
            // which is needed because rows are recycled.
            if (position == 1 && bundlefrommian.getString("id") != null) {
                viewHolder.cvideoView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.cvideoView.setVisibility(View.GONE);
            }

            // Glide loads the item's image into the player's thumbnail view, tied to the host
            // activity.
            Glide.with(getActivity()).load(categorya_video.get(position).getVideoimgurl()).into(viewHolder.jcVideoPlayer.thumbImageView);


            return convertView;
        }

        /**
         * Carries the like count and item id captured at bind time into praise.
         */
        class MyOnclickListener implements View.OnClickListener {
            private int position;
            String clicknum;
            String titleid;
            public MyOnclickListener(int post, String clickpoint, String id
                    ) {
                position = post;
                clicknum = clickpoint;
                titleid = id;
            }

            @Override
            public void onClick(View v) {
                // The device app id from DeviceUtil serves as the user id of the like.
                praise(DeviceUtil.getInstance(appContext).getAppId(), v, clicknum, titleid);
            }
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets videoList to null, which the list request's handler checks before setting
        // an adapter.
        ButterKnife.unbind(this);
    }

    /**
     * The response handler relabels the clicked button from its own count, so likes on two rows
     * in flight don't mix. praisenum must be a decimal integer string, or parseInt throws.
     * Example: "12" shows as "13人点赞". Only the button label changes; the list data keeps the
     * old count.
     */
    protected void praise(String userid, final View view, final String praisenum,
                          String titleid) {
        // Sends the like to the clicklike endpoint with parameters built from the user id and the
        // item id.
        asyncHttpClient.get(HttpConstants.clicklike, HttpConstants.kidexpertsco(userid,
                titleid), new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String json = new String(responseBody);
                // Invalid JSON shows an error toast and leaves the label unchanged.
                if (!new JsonValidator().validate(json)) {
                    Toast.makeText(getActivity(), "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                } else {
                    ResponseData statusdata = GsonUtil.fromJson(json, ResponseData.class);

                    if (statusdata.getResultcode().equals("200")) {
                        ((Button) view).setText((Integer.parseInt(praisenum) + 1) + "人点赞");
                        Toast.makeText(getActivity(), "点赞成功", Toast.LENGTH_SHORT).show();

                    } else {
                        // Any result code other than "200" shows the server's message, and the
                        // label keeps the old count.
                        Toast.makeText(getActivity(), statusdata.getResultmsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }


            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network failure shows a generic toast and does not change the label.
                Toast.makeText(getActivity(), "提交数据失败", Toast.LENGTH_SHORT).show();
            }
        });


    }


}
