/*
 * Stand-in for CommonPullToRefresh's com.chanven.lib.cptr.loadmore.SwipeRefreshHelper
 * (the library is served by no registry). Wraps a support SwipeRefreshLayout: a pull or
 * autoRefresh() calls OnSwipeRefreshListener.onfresh(); when the list inside stops scrolling at
 * its last row, OnLoadMoreListener.loadMore() is called, unless load-more is off or one is running.
 */
package com.chanven.lib.cptr.loadmore;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

public class SwipeRefreshHelper {

    public interface OnSwipeRefreshListener {
        void onfresh();
    }

    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private OnSwipeRefreshListener mOnSwipeRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mLoadMoreEnable = true;
    private boolean mHasMore = true;
    private boolean mLoading = false;

    public SwipeRefreshHelper(SwipeRefreshLayout swipeRefreshLayout) {
        mSwipeRefreshLayout = swipeRefreshLayout;
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // In this stub, load-more works only for an AbsListView found inside the layout, and no
        // footer row is added. The library also drives load-more for a RecyclerView and shows a
        // loading footer at the end of the list.
        AbsListView listView = findList(swipeRefreshLayout);
        if (listView != null) {
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                            && view.getLastVisiblePosition() >= view.getCount() - 1) {
                        loadMore();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        }
    }

    // 第一个列表子控件
    private static AbsListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof AbsListView) {
                return (AbsListView) child;
            }
            if (child instanceof ViewGroup) {
                AbsListView found = findList((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void refresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        if (mOnSwipeRefreshListener != null) {
            mOnSwipeRefreshListener.onfresh();
        }
    }

    private void loadMore() {
        if (mLoadMoreEnable && mHasMore && !mLoading && !mSwipeRefreshLayout.isRefreshing()
                && mOnLoadMoreListener != null) {
            mLoading = true;
            mOnLoadMoreListener.loadMore();
        }
    }

    public void autoRefresh() {
        refresh();
    }

    public void refreshComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
        mLoading = false;
        mHasMore = true;
    }

    public void loadMoreComplete(boolean hasMore) {
        mLoading = false;
        mHasMore = hasMore;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
    }

    public void setOnSwipeRefreshListener(OnSwipeRefreshListener listener) {
        mOnSwipeRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }
}
