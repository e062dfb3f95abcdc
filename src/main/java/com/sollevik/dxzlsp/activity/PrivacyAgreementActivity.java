/*
 * Shows the agreement page from the "link" extra in a WebView titled from "KEY". The agree button
 * sets RESULT_OK and closes; leaving any other way sets no result, so only the agree button
 * produces RESULT_OK.
 */
package com.sollevik.dxzlsp.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.sollevik.dxzlsp.R;

/**
 * 用户协议/隐私政策：打开 extra "link"，点同意返回 RESULT_OK，返回键不带结果。
 */
public class PrivacyAgreementActivity extends BaseActivity implements View.OnClickListener {

	WebView privacy_wv;
	Button privacy_agree_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacy_agreement);
		privacy_wv = (WebView)findViewById(R.id.privacy_wv);
		privacy_agree_btn = (Button)findViewById(R.id.privacy_agree_btn);
		initTitleBar(getIntent().getStringExtra("KEY"));
		privacy_agree_btn.setOnClickListener(this);
		// A plain WebViewClient keeps link navigation inside this WebView; JavaScript is not
		// enabled here, unlike in WebViewActivity.
		privacy_wv.setWebViewClient(new WebViewClient());
		privacy_wv.loadUrl(getIntent().getStringExtra("link"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.privacy_agree_btn:
			setResult(RESULT_OK);
			finish();
			break;
		}
	}
}
