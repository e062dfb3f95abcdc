/*
 * Lays out every adapter item once, left to right in a single row, and moves through them by
 * changing the view's own horizontal scroll offset instead of recycling children. setAdapter and
 * the data observer both rebuild all children through resetViews. onMeasure and onLayout then size
 * and place them and record the total content width, which clamp uses to keep the offset between 0
 * and contentWidth minus width. onInterceptTouchEvent takes over a gesture only after movement
 * past the touch slop, and onTouchEvent drags directly. On release it starts a Scroller fling that
 * computeScroll plays out frame by frame.
 */
package com.sollevik.dxzlsp.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向滚动的列表：条目从左到右排开，手指左右拖动或快速滑动浏览；条目的点击由条目自己的监听处理。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter mAdapter;
	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	/**
	 * mDownX is where the current gesture started and decides when the slop is crossed;
	 * mLastMotionX is the last x already applied to the scroll, so each move scrolls only by the
	 * change since then.
	 */
	private float mDownX, mLastMotionX;
	private boolean mDragging;
	private int mTouchSlop, mMinFlingVelocity;
	/**
	 * Width of all children plus left and right padding, set in onLayout; it is zero before the
	 * first layout, which makes clamp pin the offset to 0.
	 */
	private int mContentWidth;
	/**
	 * Any data change rebuilds every child from scratch, so adapter views are not reused across
	 * changes.
	 */
	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			resetViews();
		}

		@Override
		public void onInvalidated() {
			resetViews();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregisters from the old adapter first so its later changes no longer rebuild this view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		// Returns to the start, since the old offset has no meaning for the new items.
		scrollTo(0, 0);
		resetViews();
	}

	/**
	 * Creates one child per item and passes null as convertView, so the adapter inflates a fresh
	 * view each time. Items without layout params get wrap-content width and match-parent height.
	 * With a null adapter or zero items the view ends up empty.
	 */
	private void resetViews() {
		removeAllViewsInLayout();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View child = mAdapter.getView(i, null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			// Adds without a layout request per child; the single requestLayout below covers the
			// whole batch.
			addViewInLayout(child, -1, params, true);
		}
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/**
	 * Width is taken straight from the spec size. A child gets its exact width if that is
	 * positive, otherwise unlimited width so it reports its natural size; its height depends on
	 * the parent's mode and the child's params. The view's own height is the spec height when
	 * exact, otherwise the tallest child plus vertical padding.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int childHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams params = child.getLayoutParams();
			int childWidthSpec = params.width > 0
					? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int childHeightSpec;
			if (heightMode == MeasureSpec.UNSPECIFIED) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			} else if (params.height == LayoutParams.WRAP_CONTENT) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.AT_MOST);
			} else {
				// Covers MATCH_PARENT, which is negative, and fixed heights: with height 200 and
				// 10 padding top and bottom, a match-parent child gets an exact 180.
				childHeightSpec = MeasureSpec.makeMeasureSpec(params.height > 0 ? params.height : childHeight, MeasureSpec.EXACTLY);
			}
			child.measure(childWidthSpec, childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, heightMode == MeasureSpec.EXACTLY ? height : maxHeight + getPaddingTop() + getPaddingBottom());
	}

	/**
	 * Places children edge to edge from the left padding, each aligned under the top padding. With
	 * left padding 8 and three children 100 wide, they start at x = 8, 108 and 208, and
	 * mContentWidth becomes 308 plus the right padding. The scroll is re-clamped because the
	 * content may have shrunk.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
		mContentWidth = left + getPaddingRight();
		scrollTo(clamp(getScrollX()), 0);
	}

	/**
	 * Keeps the offset between 0 and the overflow width. With content 500 and view 300, 450
	 * becomes 200 and -20 becomes 0. When content is narrower than the view the upper bound is
	 * negative, so the result is 0.
	 */
	private int clamp(int scrollX) {
		return Math.max(0, Math.min(scrollX, mContentWidth - getWidth()));
	}

	/**
	 * Runs during drawing; while the fling is still moving it jumps to the scroller's current x
	 * and asks for another frame, so the animation continues until computeScrollOffset returns
	 * false.
	 */
	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(clamp(mScroller.getCurrX()), 0);
			postInvalidate();
		}
	}

	/**
	 * Returns true only once a drag is under way, so taps still reach the children and their own
	 * click listeners.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = mLastMotionX = ev.getX();
				// A touch that lands while a fling is still moving counts as a drag at once and
				// stops the fling, so it catches the list instead of tapping a child.
				mDragging = !mScroller.isFinished();
				mScroller.forceFinished(true);
				break;
			case MotionEvent.ACTION_MOVE:
				startDragIfMoved(ev.getX());
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mDragging = false;
				break;
		}
		return mDragging;
	}

	/**
	 * Starts a drag once the finger is farther than the slop from the down point. mLastMotionX is
	 * reset so the first scroll step leaves out the slop distance, and the parent is asked not to
	 * take the gesture away.
	 */
	private void startDragIfMoved(float x) {
		if (!mDragging && Math.abs(x - mDownX) > mTouchSlop) {
			mDragging = true;
			mLastMotionX = x;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
	}

	/**
	 * Returns true so this view keeps receiving the rest of the gesture, including when no child
	 * consumed the down event.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mScroller.forceFinished(true);
				mDownX = mLastMotionX = x;
				break;
			case MotionEvent.ACTION_MOVE:
				startDragIfMoved(x);
				if (mDragging) {
					// Moving the finger left lowers x and raises the offset: from scroll 50, last
					// x 200 and x 180, the new offset is clamp(70).
					scrollTo(clamp((int) (getScrollX() + mLastMotionX - x)), 0);
					mLastMotionX = x;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mDragging) {
					// Velocity in pixels per second.
					mVelocityTracker.computeCurrentVelocity(1000);
					int velocityX = (int) mVelocityTracker.getXVelocity();
					if (Math.abs(velocityX) > mMinFlingVelocity) {
						// The velocity is negated because a rightward swipe, which is positive,
						// must scroll toward offset 0; the fling's x range matches the bounds
						// clamp uses.
						mScroller.fling(getScrollX(), 0, -velocityX, 0, 0, Math.max(0, mContentWidth - getWidth()), 0, 0);
						invalidate();
					}
				}
				mDragging = false;
				// The tracker is released on up and on cancel; the next event obtains a new one at
				// the top of this method.
				mVelocityTracker.recycle();
				mVelocityTracker = null;
				break;
			case MotionEvent.ACTION_CANCEL:
				mDragging = false;
				mVelocityTracker.recycle();
				mVelocityTracker = null;
				break;
		}
		return true;
	}
}
