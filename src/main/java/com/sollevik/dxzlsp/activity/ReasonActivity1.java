package com.sollevik.dxzlsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.adapter.StatusListAdapter1;
import com.sollevik.dxzlsp.app.constans.HttpConstants;
import com.sollevik.dxzlsp.bean.Articlec;
import com.sollevik.dxzlsp.bean.ResponseData;
import com.sollevik.dxzlsp.common.ResponseHandler;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

/**
 * 医院文章列表（sort 1）：按标题分页读取，滑到底部加载下一页。
 */
public class ReasonActivity1 extends BaseActivity {

	ListView reason1_listview;
	StatusListAdapter1 adapter;
	String KEY;
	int pageNo = 1, pageSize = 10;
	boolean loading = false, nomore = false;

	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reason1);
		initfindbyid();
		init();
	}

	private void initfindbyid() {
		reason1_listview = (ListView)findViewById(R.id.reason1_listview);
	}

	private void init() {
		KEY = getIntent().getStringExtra("KEY");
		initTitleBar(KEY);
		adapter = new StatusListAdapter1(this);
		reason1_listview.setAdapter(adapter);
		reason1_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Articlec articlec = adapter.getItem(position);
				Intent intent = new Intent(ReasonActivity1.this, DetailActivity.class);
				intent.putExtra("id", "" + articlec.getId());
				intent.putExtra("title", "" + articlec.getTitle());
				intent.putExtra("desc", "" + articlec.getDescribe());
				intent.putExtra("photo", "" + articlec.getImg());
				intent.putExtra("KEY", KEY);
				startActivity(intent);
			}
		});
		reason1_listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				//滑到最后一行时加载下一页
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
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
		asyncHttpClient.get(HttpConstants.articlec, HttpConstants.titlepage(KEY, page + "", pageSize + ""), new ResponseHandler(this, "获取数据失败") {

			@Override
			protected void onResult(ResponseData responseData) {
				if (responseData.getResultcode().equals("200")) {
					ArrayList<Articlec> list = responseData.getResultvalue().getArticlec();
					//不足一页说明没有更多了
					if (list == null || list.size() < pageSize) {
						nomore = true;
					}
					if (list != null) {
						pageNo = page;
						adapter.addData(list);
					}
				} else {
					nomore = true;
					toast(responseData.getResultmsg());
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				loading = false;
			}
		});
	}
}
