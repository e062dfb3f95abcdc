/*
 * Base for lists loaded page by page from articlec by the title in KEY. initPaging installs a
 * scroll listener and loads page 1, and reaching the last row asks for pageNo + 1. The loading
 * flag blocks overlapping requests until onFinish runs. nomore stops all further requests once a
 * page comes back short or missing, or the server returns a non-200 code. Subclasses set KEY
 * before calling initPaging and supply pageOf and addData.
 */
package com.sollevik.dxzlsp.activity;

import android.widget.AbsListView;
import android.widget.ListView;

import com.sollevik.dxzlsp.app.constans.HttpConstants;
import com.sollevik.dxzlsp.bean.ResponseData;
import com.sollevik.dxzlsp.bean.ResultValue;
import com.sollevik.dxzlsp.common.ResponseHandler;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

/**
 * 按标题（KEY）分页读取的列表：滑到底部加载下一页，不足一页说明没有更多了。
 */
public abstract class PagedListActivity<T> extends BaseActivity {

	String KEY;
	/**
	 * pageNo is the last page actually added; pageSize is sent to the server and is also the size
	 * below which a page counts as the last one.
	 */
	int pageNo = 1, pageSize = 10;
	boolean loading = false, nomore = false;

	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

	/** 回应中本页的数据 */
	protected abstract ArrayList<T> pageOf(ResultValue value);

	/** 把本页加入列表 */
	protected abstract void addData(ArrayList<T> list);

	/** 监听滚动并读取第一页 */
	protected void initPaging(ListView listView) {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				//滑到最后一行时加载下一页
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
					// onScroll keeps firing while the list sits at the bottom; the loading flag
					// absorbs those repeats, and totalItemCount > 0 keeps an empty list from
					// triggering.
					getAllStatusList(pageNo + 1);
				}
			}
		});
		getAllStatusList(1);
	}

	protected void getAllStatusList(final int page) {
		if (loading || nomore) {
			return;
		}
		loading = true;
		// The page number and page size go into the query as strings, for example "2" and "10".
		asyncHttpClient.get(HttpConstants.articlec, HttpConstants.titlepage(KEY, page + "", pageSize + ""), new ResponseHandler(this, "获取数据失败") {

			@Override
			protected void onResult(ResponseData responseData) {
				if (responseData.getResultcode().equals("200")) {
					// Example with pageSize 10: a page of 10 items is added and paging goes on, a
					// page of 7 is added and ends paging, and null ends paging with nothing added.
					ArrayList<T> list = pageOf(responseData.getResultvalue());
					//不足一页说明没有更多了
					if (list == null || list.size() < pageSize) {
						nomore = true;
					}
					if (list != null) {
						// pageNo moves only when a list is added, so the next scroll asks for the
						// page after the last one shown.
						pageNo = page;
						addData(list);
					}
				} else {
					nomore = true;
					toast(responseData.getResultmsg());
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Cleared in onFinish rather than onResult, so a request that fails also releases
				// the lock.
				loading = false;
			}
		});
	}
}
