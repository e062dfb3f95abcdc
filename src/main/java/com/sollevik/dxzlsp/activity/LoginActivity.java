/*
 * Login screen that checks the form locally and then posts the credentials. init wires the
 * register and forgot-password links, which open their activities with a slide animation; the eye
 * toggle, which switches how the password is displayed; and the two agreement links, which open
 * PrivacyAgreementActivity with a URL read from application properties. The submit button checks,
 * in order, the agreement box, the phone format and a non-empty password before getlogin posts to
 * the server. On result code "200" a User is built from the server fields plus the typed phone and
 * password, then saved through appcontext.saveLoginInfo. The screen then returns RESULT_OK and
 * finishes. A progress dialog covers the request from onStart until onFinish.
 */
package com.sollevik.dxzlsp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.app.constans.HttpConstants;
import com.sollevik.dxzlsp.application.MyApplication;
import com.sollevik.dxzlsp.bean.ResponseData;
import com.sollevik.dxzlsp.bean.User;
import com.sollevik.dxzlsp.util.GsonUtil;
import com.sollevik.dxzlsp.util.JsonValidator;
import com.sollevik.dxzlsp.weidgt.BiuEditText;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class LoginActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Holds the eye toggle's state: false means the next tap switches the field to plain text, and
	 * true means the next tap masks it again.
	 */
	boolean flageyepwd = false;
	TextView 
	title_tv_center,
	register_tv,
	forget_pwd_tv,
	agreementtv,
	agreementtv1,
	agreementtv2;
	CheckBox agreementCheckBox;
	MyApplication appcontext;
	ImageView 
	title_mv,
	pwd_eye_show_btn;
	EditText 
	user_pwd_edit;
	BiuEditText
	login_telphone_edit;
	Button 
	login_sumbit_btn;
	private ProgressDialog m_pDialog;

	/**
	 * Created at construction, so it is ready before any submit click can call getlogin.
	 */
	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.login);
		initfindbyid();
		init();
		
	}
	private void initfindbyid() {
		title_mv = (ImageView)findViewById(R.id.title_mv);
		title_tv_center = (TextView)findViewById(R.id.title_tv_center);
		register_tv = (TextView)findViewById(R.id.register_tv_id);
		forget_pwd_tv = (TextView)findViewById(R.id.forget_pwd_tv_id);
		pwd_eye_show_btn = (ImageView)findViewById(R.id.pwd_eye_show_btn_id);
		user_pwd_edit = (EditText)findViewById(R.id.user_pwd_edit_id);
		login_sumbit_btn = (Button)findViewById(R.id.login_sumbit_btn_id);
		login_telphone_edit = (BiuEditText)findViewById(R.id.login_telphone_edit_id);
		agreementCheckBox = (CheckBox)findViewById(R.id.agreementCheckBox);
		agreementtv1 = (TextView)findViewById(R.id.agreementtv1);
		agreementtv2 = (TextView)findViewById(R.id.agreementtv2);

	}
	private void init() {

		// The web-URL mask makes any URL in the text clickable, and setFlags replaces the paint's
		// whole flag set with the underline flag.
		agreementtv1.setAutoLinkMask(Linkify.WEB_URLS);
		agreementtv1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		agreementtv2.setAutoLinkMask(Linkify.WEB_URLS);
		agreementtv2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		title_mv.setOnClickListener(this);
		
		appcontext = (MyApplication)getApplicationContext();
		
		title_tv_center.setText("登录");
		
		register_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,RegisterActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

			}
		});
		forget_pwd_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,FindPwdActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

			}
		});
		pwd_eye_show_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap flips between the two transformation methods and updates flageyepwd to
				// match, so the field and the flag stay in step.
				if(flageyepwd==false){
					user_pwd_edit
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
			flageyepwd=true;
		} else {
			user_pwd_edit
			.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
			flageyepwd=false;
		}

			}
		});
		
		login_sumbit_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the first failing check shows its message, and the request is sent only
				// when all three pass.
				if(agreementCheckBox.isChecked()){
					// matches needs the whole string to fit: a 1, then a digit from 3 to 8, then
					// nine more digits, 11 in total. For example, 13812345678 passes, 12812345678
					// fails on its second digit, and 1381234567 fails with only ten digits.
					if (login_telphone_edit.getText().toString().matches("^[1][3-8]\\d{9}")) {
						// Only the exact empty string is rejected, so a password made of spaces
						// still gets submitted.
						if (!user_pwd_edit.getText().toString().equals("")) {
							getlogin(login_telphone_edit.getText().toString(), user_pwd_edit.getText().toString());

						} else {
							Toast.makeText(LoginActivity.this, "密码不能提交空值", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(LoginActivity.this, "不合法的电话号码", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(LoginActivity.this, "请先阅读用户协议与隐私政策并勾选同意内容", Toast.LENGTH_SHORT).show();
				}
		
				
				
			}
		});

		agreementtv1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, PrivacyAgreementActivity.class);
				// Both agreement links start the same activity with request code 33; they differ
				// only in the property key and the KEY title passed.
				intent.putExtra("link", appcontext.getProperty("agreement"));
				intent.putExtra("KEY", "用户协议");
				startActivityForResult(intent, 33);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

			}
		});

		agreementtv2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,PrivacyAgreementActivity.class);
				intent.putExtra("link", appcontext.getProperty("policy"));
				intent.putExtra("KEY", "隐私政策");
				startActivityForResult(intent,33);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);


			}
		});
	}
	/**
	 * The parameters are final so the anonymous handler can capture them. The success path,
	 * however, reads the phone and password from the edit fields again.
	 */
	protected void getlogin(final String telphone, final String pwd) {

		asyncHttpClient.post(HttpConstants.RegisterLogin, HttpConstants.login(telphone, pwd), new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				// A new dialog is created for each request. Because it is cancelable, the user can
				// dismiss it while the request keeps running.
				m_pDialog = new ProgressDialog(LoginActivity.this);
				m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				m_pDialog.setMessage("正在加载数据，请稍等……");
				m_pDialog.setIndeterminate(false);
				m_pDialog.setCancelable(true);
				m_pDialog.show();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String data = new String(responseBody);
				JsonValidator jvalidator = new JsonValidator();
				boolean resultjson = jvalidator.validate(data);
				if (resultjson) {
					ResponseData responseData = GsonUtil.fromJson(data, ResponseData.class);
					// Compares the string result code in the JSON body; any other code shows the
					// server's resultmsg instead.
					if (responseData.getResultcode().equals("200")) {

						responseData.getResultvalue().getUser();
						User u = new User();
						u.setId(responseData.getResultvalue().getUser().getId());
						u.setUsername(responseData.getResultvalue().getUser().getUsername());
						u.setFace(responseData.getResultvalue().getUser().getFace());
						// The phone and password saved here come from what the fields hold when
						// the response arrives, not from the values that were posted.
						u.setTelphone(login_telphone_edit.getText().toString());
						u.setPwd(user_pwd_edit.getText().toString());
						u.setSex(responseData.getResultvalue().getUser().getSex());
						appcontext.saveLoginInfo(u);
						// Resumes push only when it was stopped, leaving a running push service
						// untouched.
						if(JPushInterface.isPushStopped(appcontext)) {
							JPushInterface.resumePush(appcontext);
						}
						
						Toast.makeText(LoginActivity.this, "登录成功：" + responseData.getResultvalue().getUser().getUsername(), Toast.LENGTH_SHORT).show();
						// setResult must come before finish so the calling activity receives
						// RESULT_OK.
						setResult(RESULT_OK);
						finish();
						Toast.makeText(LoginActivity.this, "登录成功：" , Toast.LENGTH_SHORT).show();


						
					} else {
						Toast.makeText(LoginActivity.this, responseData.getResultmsg(), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(LoginActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Cancels only if onStart created a dialog.
				if(m_pDialog!=null){
					m_pDialog.cancel();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Toast.makeText(LoginActivity.this, "提交数据失败", Toast.LENGTH_SHORT).show();

			}

		});

	}

	/**
	 * Only title_mv is registered with this listener; the other views use their own anonymous
	 * listeners.
	 */
	@Override
	public void onClick(View v) {
		int id =v.getId();
		switch (id) {
		case R.id.title_mv:
			this.finish();
			break;

		default:
			break;
		}
	}

}
