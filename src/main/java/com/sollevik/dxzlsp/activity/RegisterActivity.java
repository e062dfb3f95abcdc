/*
 * Registration form: once the agreement box is ticked, the phone number matches the pattern and
 * the password is not empty, the number and password are POSTed to Register. submitHandler then
 * toasts the reply and closes the screen on code 200.
 */
package com.sollevik.dxzlsp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.app.constans.HttpConstants;
import com.loopj.android.http.AsyncHttpClient;

/**
 * 注册：手机号与密码，规则同登录。
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	EditText register_telphone_edit, register_pwd_edit;
	CheckBox register_agreementCheckBox;
	Button register_submit_btn;

	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		register_telphone_edit = (EditText)findViewById(R.id.register_telphone_edit);
		register_pwd_edit = (EditText)findViewById(R.id.register_pwd_edit);
		register_agreementCheckBox = (CheckBox)findViewById(R.id.register_agreementCheckBox);
		register_submit_btn = (Button)findViewById(R.id.register_submit_btn);
		initTitleBar("用户注册");
		register_submit_btn.setOnClickListener(this);
	}

	protected void register(String telphone, String pwd) {
		asyncHttpClient.post(HttpConstants.Register, HttpConstants.register(telphone, pwd), submitHandler());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_submit_btn:
			String telphone = register_telphone_edit.getText().toString();
			String pwd = register_pwd_edit.getText().toString();
			// The checks run in order and stop at the first failure, so an unticked box is
			// reported before a bad number.
			if (!register_agreementCheckBox.isChecked()) {
				Toast.makeText(this, "请先阅读用户协议与隐私政策并勾选同意内容", Toast.LENGTH_SHORT).show();
			} else if (!telphone.matches("^[1][3-8]\\d{9}")) {
				// Reached when the number is not exactly 11 digits made of 1, then a digit from 3
				// to 8, then nine digits: 13812345678 passes, while 12812345678 and 1381234567
				// fail.
				Toast.makeText(this, "不合法的电话号码", Toast.LENGTH_SHORT).show();
			} else if (pwd.equals("")) {
				// Only an empty password is rejected; a password made of spaces is accepted.
				Toast.makeText(this, "密码不能提交空值", Toast.LENGTH_SHORT).show();
			} else {
				register(telphone, pwd);
			}
			break;
		}
	}
}
