/*
 * Lists all experts. The screen title comes from "KEY", but the query always uses the fixed title
 * 全部专家, sent through HttpConstants.indexpic to articlec. A 200 reply appends its Categoryd list to
 * ProfessorAdapter1 and any other code toasts the server message. It makes one request and does no
 * paging.
 */
package com.sollevik.dxzlsp.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.adapter.ProfessorAdapter1;
import com.sollevik.dxzlsp.app.constans.HttpConstants;
import com.sollevik.dxzlsp.bean.Categoryd;
import com.sollevik.dxzlsp.bean.ResponseData;
import com.sollevik.dxzlsp.common.ResponseHandler;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

/**
 * 专家列表（sort 2）：全部专家。
 */
public class ProfessorActivity extends BaseActivity {

	ListView professor_listview;
	ProfessorAdapter1 adapter;

	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.professor);
		initfindbyid();
		init();
	}

	private void initfindbyid() {
		professor_listview = (ListView)findViewById(R.id.professor_listview);
	}

	private void init() {
		initTitleBar(getIntent().getStringExtra("KEY"));
		adapter = new ProfessorAdapter1(this);
		professor_listview.setAdapter(adapter);
		// The fixed title picks the all-experts entry whatever KEY the screen was opened with.
		getProfessor("全部专家");
	}

	protected void getProfessor(String title) {
		asyncHttpClient.get(HttpConstants.articlec, HttpConstants.indexpic(title), new ResponseHandler(this, "获取数据失败") {

			@Override
			protected void onResult(ResponseData responseData) {
				if (responseData.getResultcode().equals("200")) {
					ArrayList<Categoryd> list = responseData.getResultvalue().getCategoryd();
					if (list != null) {
						// Appends; getProfessor is called once from init, so the list holds a
						// single reply.
						adapter.addData(list);
					}
				} else {
					toast(responseData.getResultmsg());
				}
			}
		});
	}
}
