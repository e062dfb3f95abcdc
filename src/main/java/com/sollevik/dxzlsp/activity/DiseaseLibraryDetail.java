/*
 * Looks up one disease by the "title" extra. The title goes into the query built by
 * HttpConstants.indexpic and is sent to keyword_content, and the reply's Disease fills the title
 * and content views. A reply with no result value or no disease toasts the server message instead.
 */
package com.sollevik.dxzlsp.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.app.constans.HttpConstants;
import com.sollevik.dxzlsp.bean.Disease;
import com.sollevik.dxzlsp.bean.ResponseData;
import com.sollevik.dxzlsp.common.ResponseHandler;
import com.loopj.android.http.AsyncHttpClient;

/**
 * 疾病库详情：按 extra "title" 搜索（keyword_content）取得疾病内容。
 */
public class DiseaseLibraryDetail extends BaseActivity {

	TextView disease_title_tv, disease_content_tv;

	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disease_detail);
		disease_title_tv = (TextView)findViewById(R.id.disease_title_tv);
		disease_content_tv = (TextView)findViewById(R.id.disease_content_tv);
		String title = getIntent().getStringExtra("title");
		initTitleBar(title);
		getDisease(title);
	}

	protected void getDisease(String title) {
		// The request is asynchronous; the two views keep their layout text until onResult runs.
		asyncHttpClient.get(HttpConstants.keyword_content, HttpConstants.indexpic(title), new ResponseHandler(this, "获取数据失败") {

			@Override
			protected void onResult(ResponseData responseData) {
				// Checks for a missing resultvalue first, so a reply without data falls through to
				// the toast branch.
				Disease disease = responseData.getResultvalue() == null ? null : responseData.getResultvalue().getDisease();
				if (disease != null) {
					disease_title_tv.setText(disease.getTitle());
					disease_content_tv.setText(disease.getContent());
				} else {
					toast(responseData.getResultmsg());
				}
			}
		});
	}
}
