package com.sollevik.dxzlsp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.app.constans.HttpConstants;
import com.loopj.android.http.AsyncHttpClient;

/**
 * 注册：手机号与密码，规则同登录。
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	TextView title_tv_center;
	ImageView title_mv, title_iv_center;
	EditText register_telphone_edit, register_pwd_edit;
	CheckBox register_agreementCheckBox;
	Button register_submit_btn;

	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		title_tv_center = (TextView)findViewById(R.id.title_tv_center);
		title_mv = (ImageView)findViewById(R.id.title_mv);
		title_iv_center = (ImageView)findViewById(R.id.title_iv_center);
		register_telphone_edit = (EditText)findViewById(R.id.register_telphone_edit);
		register_pwd_edit = (EditText)findViewById(R.id.register_pwd_edit);
		register_agreementCheckBox = (CheckBox)findViewById(R.id.register_agreementCheckBox);
		register_submit_btn = (Button)findViewById(R.id.register_submit_btn);
		title_tv_center.setText("用户注册");
		title_iv_center.setVisibility(View.GONE);
		title_mv.setOnClickListener(this);
		register_submit_btn.setOnClickListener(this);
	}

	protected void register(String telphone, String pwd) {
		asyncHttpClient.get(HttpConstants.Register, HttpConstants.register(telphone, pwd), submitHandler());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_mv:
			finish();
			break;
		case R.id.register_submit_btn:
			String telphone = register_telphone_edit.getText().toString();
			String pwd = register_pwd_edit.getText().toString();
			if (!register_agreementCheckBox.isChecked()) {
				Toast.makeText(this, "请先阅读用户协议与隐私政策并勾选同意内容", 0).show();
			} else if (!telphone.matches("^[1][3-8]+\\d{9}")) {
				Toast.makeText(this, "不合法的电话号码", 0).show();
			} else if (pwd.equals("")) {
				Toast.makeText(this, "密码不能提交空值", 0).show();
			} else {
				register(telphone, pwd);
			}
			break;
		}
	}
}
