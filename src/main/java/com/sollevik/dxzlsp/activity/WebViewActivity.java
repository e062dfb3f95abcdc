/*
 * General web screen: it takes its title from "KEY" and loads the "link" extra with JavaScript
 * enabled.
 */
package com.sollevik.dxzlsp.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sollevik.dxzlsp.R;

/**
 * 网页界面：打开 extra "link"。
 */
public class WebViewActivity extends BaseActivity {

	WebView webview_wv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		webview_wv = (WebView)findViewById(R.id.webview_wv);
		initTitleBar(getIntent().getStringExtra("KEY"));
		webview_wv.getSettings().setJavaScriptEnabled(true);
		//链接在本页面内打开
		webview_wv.setWebViewClient(new WebViewClient());
		// The page is loaded after the client is set, so links on the first page also open in this
		// view.
		webview_wv.loadUrl(getIntent().getStringExtra("link"));
	}
}
