package com.sollevik.dxzlsp.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollevik.dxzlsp.R;

/**
 * 网页界面：打开 extra "link"。
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

	WebView webview_wv;
	TextView title_tv_center;
	ImageView title_mv, title_iv_center;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		webview_wv = (WebView)findViewById(R.id.webview_wv);
		title_tv_center = (TextView)findViewById(R.id.title_tv_center);
		title_mv = (ImageView)findViewById(R.id.title_mv);
		title_iv_center = (ImageView)findViewById(R.id.title_iv_center);
		title_tv_center.setText(getIntent().getStringExtra("KEY"));
		title_iv_center.setVisibility(View.GONE);
		title_mv.setOnClickListener(this);
		webview_wv.getSettings().setJavaScriptEnabled(true);
		//链接在本页面内打开
		webview_wv.setWebViewClient(new WebViewClient());
		webview_wv.loadUrl(getIntent().getStringExtra("link"));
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
