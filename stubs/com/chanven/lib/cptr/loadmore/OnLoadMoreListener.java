/*
 * Stand-in for CommonPullToRefresh's com.chanven.lib.cptr.loadmore.OnLoadMoreListener
 * (the library is served by no registry): called when the list is scrolled to its end.
 */
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
