package com.sollevik.dxzlsp.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollevik.dxzlsp.R;

/**
 * 用户协议/隐私政策：打开 extra "link"，点同意返回 RESULT_OK，返回键不带结果。
 */
public class PrivacyAgreementActivity extends BaseActivity implements View.OnClickListener {

	WebView privacy_wv;
	TextView title_tv_center;
	ImageView title_mv, title_iv_center;
	Button privacy_agree_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacy_agreement);
		privacy_wv = (WebView)findViewById(R.id.privacy_wv);
		title_tv_center = (TextView)findViewById(R.id.title_tv_center);
		title_mv = (ImageView)findViewById(R.id.title_mv);
		title_iv_center = (ImageView)findViewById(R.id.title_iv_center);
		privacy_agree_btn = (Button)findViewById(R.id.privacy_agree_btn);
		title_tv_center.setText(getIntent().getStringExtra("KEY"));
		title_iv_center.setVisibility(View.GONE);
		title_mv.setOnClickListener(this);
		privacy_agree_btn.setOnClickListener(this);
		privacy_wv.setWebViewClient(new WebViewClient());
		privacy_wv.loadUrl(getIntent().getStringExtra("link"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_mv:
			finish();
			break;
		case R.id.privacy_agree_btn:
			setResult(RESULT_OK);
			finish();
			break;
		}
	}
}
