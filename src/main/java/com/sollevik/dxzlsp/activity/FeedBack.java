/*
 * Feedback form: non-blank text is sent as a GET to FeedBack together with the logged-in user's
 * id, and submitHandler toasts the reply and closes the screen on code 200.
 */
package com.sollevik.dxzlsp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.app.constans.HttpConstants;
import com.sollevik.dxzlsp.application.MyApplication;
import com.loopj.android.http.AsyncHttpClient;

/**
 * 意见反馈。
 */
public class FeedBack extends BaseActivity implements View.OnClickListener {

	EditText feedback_edit;
	Button feedback_submit_btn;

	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		feedback_edit = (EditText)findViewById(R.id.feedback_edit);
		feedback_submit_btn = (Button)findViewById(R.id.feedback_submit_btn);
		initTitleBar("意见反馈");
		feedback_submit_btn.setOnClickListener(this);
	}

	protected void submit(String userid, String content) {
		asyncHttpClient.get(HttpConstants.FeedBack, HttpConstants.feedBack(userid, content), submitHandler());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_submit_btn:
			String content = feedback_edit.getText().toString();
			// trim makes input of only whitespace count as empty, but the untrimmed text is what
			// gets sent.
			if (content.trim().equals("")) {
				Toast.makeText(this, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
			} else {
				// The user id is read from MyApplication's login info at the moment of submitting.
				submit(MyApplication.getInstance().getLoginInfo().getId(), content);
			}
			break;
		}
	}
}
