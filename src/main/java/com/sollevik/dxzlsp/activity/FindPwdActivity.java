/*
 * Password reset form: the phone number and the new password are POSTed to FindPwd, and
 * submitHandler toasts the reply and closes the screen when the code is 200.
 */
package com.sollevik.dxzlsp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.app.constans.HttpConstants;
import com.loopj.android.http.AsyncHttpClient;

/**
 * 找回密码：手机号与新密码。
 */
public class FindPwdActivity extends BaseActivity implements View.OnClickListener {

	EditText findpwd_telphone_edit, findpwd_pwd_edit;
	Button findpwd_submit_btn;

	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findpwd);
		findpwd_telphone_edit = (EditText)findViewById(R.id.findpwd_telphone_edit);
		findpwd_pwd_edit = (EditText)findViewById(R.id.findpwd_pwd_edit);
		findpwd_submit_btn = (Button)findViewById(R.id.findpwd_submit_btn);
		initTitleBar("找回密码");
		findpwd_submit_btn.setOnClickListener(this);
	}

	protected void findPwd(String telphone, String pwd) {
		// Uses POST, unlike the GET used for bookings and feedback; the parameters come from
		// HttpConstants.findPwd.
		asyncHttpClient.post(HttpConstants.FindPwd, HttpConstants.findPwd(telphone, pwd), submitHandler());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.findpwd_submit_btn:
			String telphone = findpwd_telphone_edit.getText().toString();
			String pwd = findpwd_pwd_edit.getText().toString();
			// Only empty fields are rejected here; unlike registration, the phone number is not
			// checked against a pattern.
			if (telphone.equals("") || pwd.equals("")) {
				Toast.makeText(this, "手机号和新密码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				findPwd(telphone, pwd);
			}
			break;
		}
	}
}
