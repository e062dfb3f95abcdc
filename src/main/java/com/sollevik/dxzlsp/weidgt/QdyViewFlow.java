/*
 * Shows one adapter page at a time by laying all pages side by side, each exactly as wide as the
 * view, then scrolling so that page mCurrentScreen fills the view. Pages are rebuilt from the
 * adapter whenever it is set or reports a change. A horizontal drag scrolls with the finger, and
 * on release snapToScreen settles on a page chosen by fling direction or by nearest position.
 * Programmatic moves and the optional Handler timer also go through snapToScreen, which reports
 * page changes to the indicator first and then to the listener.
 */
package com.sollevik.dxzlsp.weidgt;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * 横向翻页的轮播控件：每页占满整个控件，手指左右滑动翻页，可定时自动翻到下一页（最后一页后回到第一页）。
 * 每次换页都通知 ViewSwitchListener 和指示器。
 */
public class QdyViewFlow extends AdapterView<Adapter> {
    /**
     * Fling speed in pixels per second, compared against the tracker's velocity after
     * computeCurrentVelocity(1000).
     */
    private static final int SNAP_VELOCITY = 600;
    private static final int MSG_NEXT = 1;
    private Adapter mAdapter;
    private int mCurrentScreen;
    private int mSideBuffer = 2;
    private long timeSpan = 3000;
    private CircleFlowIndicator mIndicator;
    private ViewSwitchListener mViewSwitchListener;
    private VelocityTracker mVelocityTracker;
    /**
     * mDownX is where the gesture started and decides both the slop check and the fling direction;
     * mLastMotionX is the previous event's x, used to scroll by the difference between events.
     */
    private float mDownX, mLastMotionX;
    private boolean mDragging;
    private int mTouchSlop;
    private Handler handler;
    /**
     * Any data change, including invalidation, rebuilds every page rather than updating single
     * views.
     */
    private DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetViews();
        }

        @Override
        public void onInvalidated() {
            resetViews();
        }
    };

    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    public QdyViewFlow(Context context) {
        this(context, null);
    }

    public QdyViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        resetViews();
    }

    /** 重新生成所有页面，停在当前页（超出范围时回到第一页） */
    private void resetViews() {
        // Each page is inflated fresh with a null convertView and added with addViewInLayout, so
        // child index i is adapter position i and no layout is requested per child.
        removeAllViewsInLayout();
        int count = getCount();
        for (int i = 0; i < count; i++) {
            View child = mAdapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
        }
        // If the adapter shrank, for example from 5 pages to 3 while page 4 was shown, the view
        // falls back to page 0.
        if (mCurrentScreen >= count) {
            mCurrentScreen = 0;
        }
        requestLayout();
        invalidate();
        if (count > 0) {
            // Before the first layout getWidth() is 0, so this scrolls to 0; onLayout repeats the
            // scroll with the real width.
            scrollTo(mCurrentScreen * getWidth(), 0);
            notifySwitched();
        }
    }

    @Override
    public int getCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    @Override
    public View getSelectedView() {
        return getChildAt(mCurrentScreen);
    }

    /** 跳到指定页，并通知监听和指示器 */
    @Override
    public void setSelection(int position) {
        // The field is set before the snap, so for an in-range position snapToScreen sees no
        // change; force makes it notify anyway.
        mCurrentScreen = Math.max(0, position);
        if (getCount() > 0) {
            snapToScreen(position, true);
        }
    }

    public int getCurrentScreen() {
        return mCurrentScreen;
    }

    public void setmSideBuffer(int sideBuffer) {
        mSideBuffer = sideBuffer;
    }

    public void setFlowIndicator(CircleFlowIndicator indicator) {
        mIndicator = indicator;
    }

    public void setOnViewSwitchListener(ViewSwitchListener listener) {
        mViewSwitchListener = listener;
    }

    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
    }

    /** 每隔 timeSpan 翻到下一页，最后一页之后回到第一页 */
    public void startAutoFlowTimer() {
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    int count = getCount();
                    // With count 3 on page 2 the next page is (2+1)%3 = 0, wrapping to the first.
                    // The message is re-posted even when there are no pages, so the timer keeps
                    // running until stopAutoFlowTimer.
                    if (count > 0) {
                        snapToScreen((mCurrentScreen + 1) % count);
                    }
                    sendEmptyMessageDelayed(MSG_NEXT, timeSpan);
                }
            };
        }
        // Clearing pending messages first keeps repeated start calls from running several timer
        // chains at once.
        handler.removeMessages(MSG_NEXT);
        handler.sendEmptyMessageDelayed(MSG_NEXT, timeSpan);
    }

    public void stopAutoFlowTimer() {
        if (handler != null) {
            handler.removeMessages(MSG_NEXT);
        }
    }

    /** 翻到第 whichScreen 页（0 起），页码变化时通知监听和指示器 */
    public void snapToScreen(int whichScreen) {
        snapToScreen(whichScreen, false);
    }

    private void snapToScreen(int whichScreen, boolean force) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Out-of-range requests are clamped: with 3 pages, 5 becomes 2 and -1 becomes 0. This is
        // how fling targets past either end are handled.
        whichScreen = Math.max(0, Math.min(whichScreen, count - 1));
        boolean changed = whichScreen != mCurrentScreen;
        mCurrentScreen = whichScreen;
        scrollTo(whichScreen * getWidth(), 0);
        invalidate();
        if (changed || force) {
            notifySwitched();
        }
    }

    private void notifySwitched() {
        View view = getChildAt(mCurrentScreen);
        if (mIndicator != null) {
            mIndicator.onSwitched(view, mCurrentScreen);
        }
        if (mViewSwitchListener != null) {
            mViewSwitchListener.onSwitched(view, mCurrentScreen);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every child is measured exactly as wide as this view. Heights are forced to this view's
        // height unless the height is unspecified; then each child picks its own height and the
        // view takes the tallest.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, heightMode == MeasureSpec.UNSPECIFIED ? maxHeight : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i occupies x from i*width to (i+1)*width. With width 1080, page 2 spans 2160
            // to 3240, which is why scrolling to page*width shows one whole page.
            child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
        }
        // A layout pass during a drag must not pull the content under the finger back to the
        // resting page.
        if (!mDragging) {
            scrollTo(mCurrentScreen * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastMotionX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfMoved(ev.getX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        // Once a drag starts the move is intercepted, so the child pages stop getting it and
        // onTouchEvent takes over.
        return mDragging;
    }

    private void startDragIfMoved(float x) {
        // mLastMotionX is reset to the current x so the first drag step does not jump by the slop
        // distance. The parent is asked not to intercept for the rest of the gesture.
        if (!mDragging && Math.abs(x - mDownX) > mTouchSlop) {
            mDragging = true;
            mLastMotionX = x;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no pages the touch is not consumed and passes on.
        if (getChildCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        float x = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfMoved(x);
                if (mDragging) {
                    // 跟随手指移动，不超出第一页和最后一页
                    int max = (getChildCount() - 1) * getWidth();
                    // Moving the finger left lowers x and raises scrollX, revealing the next page.
                    // With 3 pages of width 1080 the scroll is held between 0 and 2160.
                    int scrollX = (int) (getScrollX() + mLastMotionX - x);
                    scrollTo(Math.max(0, Math.min(scrollX, max)), 0);
                    mLastMotionX = x;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocityX = mVelocityTracker.getXVelocity();
                    int width = Math.max(1, getWidth());
                    int target;
                    // A fling counts only if its direction matches the overall move from the down
                    // point; otherwise the nearest page wins. For example, width 1080 and scrollX
                    // 1700 give (1700+540)/1080 = 2.
                    if (velocityX > SNAP_VELOCITY && x > mDownX) {
                        target = mCurrentScreen - 1;// 向右快速滑动：上一页
                    } else if (velocityX < -SNAP_VELOCITY && x < mDownX) {
                        target = mCurrentScreen + 1;// 向左快速滑动：下一页
                    } else {
                        target = (getScrollX() + width / 2) / width;// 慢拖：停在最近的一页
                    }
                    mDragging = false;
                    snapToScreen(target);
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // The drag never changes mCurrentScreen, so a cancelled gesture returns to the
                // page it started from.
                snapToScreen(mCurrentScreen);
                recycleVelocityTracker();
                break;
        }
        return true;
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer so the Handler no longer turns pages for a view that has left the
        // window.
        stopAutoFlowTimer();
    }
}
