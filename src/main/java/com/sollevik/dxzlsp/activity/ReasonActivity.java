package com.sollevik.dxzlsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.adapter.StatusListAdapter;
import com.sollevik.dxzlsp.app.constans.HttpConstants;
import com.sollevik.dxzlsp.bean.Categorya;
import com.sollevik.dxzlsp.bean.ResponseData;
import com.sollevik.dxzlsp.common.ResponseHandler;
import com.sollevik.dxzlsp.util.StringUtil;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

/**
 * 分类列表（sort 0）：按标题分页读取，滑到底部加载下一页。
 */
public class ReasonActivity extends BaseActivity {

	ListView reason_listview;
	StatusListAdapter adapter;
	String KEY;
	int pageNo = 1, pageSize = 10;
	boolean loading = false, nomore = false;

	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reason);
		initfindbyid();
		init();
	}

	private void initfindbyid() {
		reason_listview = (ListView)findViewById(R.id.reason_listview);
	}

	private void init() {
		KEY = getIntent().getStringExtra("KEY");
		initTitleBar(KEY);
		adapter = new StatusListAdapter(this);
		reason_listview.setAdapter(adapter);
		reason_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Categorya categorya = adapter.getItem(position);
				if (!StringUtil.isEmpty(categorya.getVideourl())) {
					Intent intent = new Intent(ReasonActivity.this, VedioActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("KEY", categorya.getName() + "");
					bundle.putString("id", categorya.getId() + "");
					intent.putExtras(bundle);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				} else {
					Intent intent = new Intent(ReasonActivity.this, DetailActivity.class);
					intent.putExtra("id", "" + categorya.getId());
					intent.putExtra("title", "" + categorya.getTitle());
					intent.putExtra("desc", "" + categorya.getDescribe());
					intent.putExtra("photo", "" + categorya.getImg());
					intent.putExtra("KEY", KEY);
					startActivity(intent);
				}
			}
		});
		reason_listview.setOnScrollListener(new AbsListView.OnScrollListener() {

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
					ArrayList<Categorya> list = responseData.getResultvalue().getCategorya();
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
