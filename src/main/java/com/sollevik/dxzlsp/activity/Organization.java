/*
 * Shows the experts of one hospital. The hospital name arrives as "KEY", titles the screen, and is
 * sent through HttpConstants.indexpic to articlec. On code 200 the Categoryd list is appended to a
 * StaggeredAdapter shown in a GridView; any other code toasts the server message.
 */
package com.sollevik.dxzlsp.activity;

import android.os.Bundle;
import android.widget.GridView;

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
public class Organization extends BaseActivity {

	GridView organization_gv;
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
	}

	private void init() {
		KEY = getIntent().getStringExtra("KEY");
		initTitleBar(KEY);
		// The adapter is attached while still empty, before the request starts, so the grid fills
		// in once the reply arrives.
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
						// addItemLast appends, and then the grid is told to redraw; a 200 reply
						// without categoryd leaves the grid empty.
						adapter.addItemLast(list);
						adapter.notifyDataSetChanged();
					}
				} else {
					toast(responseData.getResultmsg());
				}
			}
		});
	}
}
