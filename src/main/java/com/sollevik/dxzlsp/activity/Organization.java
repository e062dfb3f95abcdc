package com.sollevik.dxzlsp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.GridView;
import android.widget.TextView;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.adapter.StaggeredAdapter;
import com.sollevik.dxzlsp.app.constans.HttpConstants;
import com.sollevik.dxzlsp.bean.Categoryd;
import com.sollevik.dxzlsp.bean.ResponseData;
import com.sollevik.dxzlsp.common.ResponseHandler;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

/**
 * 医院专家（sort 8）：KEY 为医院名称，两列显示该院专家。
 */
public class Organization extends BaseActivity implements View.OnClickListener {

	GridView organization_gv;
	TextView title_tv_center;
	ImageView title_mv, title_iv_center;
	StaggeredAdapter adapter;
	String KEY;

	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.organization);
		initfindbyid();
		init();
	}

	private void initfindbyid() {
		organization_gv = (GridView)findViewById(R.id.organization_gv);
		title_tv_center = (TextView)findViewById(R.id.title_tv_center);
		title_mv = (ImageView)findViewById(R.id.title_mv);
		title_iv_center = (ImageView)findViewById(R.id.title_iv_center);
	}

	private void init() {
		KEY = getIntent().getStringExtra("KEY");
		title_tv_center.setText(KEY);
		title_iv_center.setVisibility(View.GONE);
		title_mv.setOnClickListener(this);
		adapter = new StaggeredAdapter(this);
		organization_gv.setAdapter(adapter);
		getProfessor(KEY);
	}

	protected void getProfessor(String title) {
		asyncHttpClient.get(HttpConstants.articlec, HttpConstants.indexpic(title), new ResponseHandler(this, "获取数据失败") {

			@Override
			protected void onResult(ResponseData responseData) {
				if (responseData.getResultcode().equals("200")) {
					ArrayList<Categoryd> list = responseData.getResultvalue().getCategoryd();
					if (list != null) {
						adapter.addItemLast(list);
						adapter.notifyDataSetChanged();
					}
				} else {
					toast(responseData.getResultmsg());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_mv:
			finish();
			break;
		}
	}
}
