/*
 * Booking form: it reads KEY, city and diseasetype from the launching intent and shows them. On
 * submit it sends name, phone, time and note together with those values as a GET to Add_ClientS,
 * toasts the server message and keeps the screen open. The second button forwards this intent's
 * "link" to WebViewActivity. onCreate binds the views before init, because init writes to them.
 */
package com.sollevik.dxzlsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.app.constans.HttpConstants;
import com.sollevik.dxzlsp.bean.ResponseData;
import com.sollevik.dxzlsp.common.ResponseHandler;
import com.loopj.android.http.AsyncHttpClient;

/**
 * 预约挂号：姓名、电话、时间、病情，提交到 Add_ClientS；在线咨询打开 extra "link"。
 */
public class BookingActivity extends BaseActivity implements View.OnClickListener {

	TextView booking_city_tv, booking_diseasetype_tv;
	EditText booking_name_edit, booking_phone_edit, booking_time_edit, booking_note_edit;
	Button booking_submit_btn, booking_ask_btn;
	/**
	 * Filled from intent extras in init; extra() turns a missing value into an empty string, so
	 * none of these is null.
	 */
	String KEY, city, diseasetype;

	/**
	 * One HTTP client per screen; its requests run asynchronously and report back through
	 * ResponseHandler.
	 */
	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.booking);
		initfindbyid();
		init();
	}

	private void initfindbyid() {
		booking_city_tv = (TextView)findViewById(R.id.booking_city_tv);
		booking_diseasetype_tv = (TextView)findViewById(R.id.booking_diseasetype_tv);
		booking_name_edit = (EditText)findViewById(R.id.booking_name_edit);
		booking_phone_edit = (EditText)findViewById(R.id.booking_phone_edit);
		booking_time_edit = (EditText)findViewById(R.id.booking_time_edit);
		booking_note_edit = (EditText)findViewById(R.id.booking_note_edit);
		booking_submit_btn = (Button)findViewById(R.id.booking_submit_btn);
		booking_ask_btn = (Button)findViewById(R.id.booking_ask_btn);
	}

	private void init() {
		KEY = extra("KEY");
		city = extra("city");
		diseasetype = extra("diseasetype");
		initTitleBar(KEY);
		// Example: with no "city" extra, this shows 城市： with nothing after it.
		booking_city_tv.setText("城市：" + city);
		booking_diseasetype_tv.setText("病种：" + diseasetype);
		booking_submit_btn.setOnClickListener(this);
		booking_ask_btn.setOnClickListener(this);
	}

	//没有的 extra 当作空串
	private String extra(String name) {
		String s = getIntent().getStringExtra(name);
		return s == null ? "" : s;
	}

	/**
	 * Builds the query from fifteen positional strings through HttpConstants.Add_ClientS, so the
	 * order here must match that helper; onClick passes empty strings for the slots it does not
	 * use. Unlike submitHandler, a successful reply does not close the screen.
	 */
	protected void postphone(String userinfo, String phone, String classname, String classtime, String diseasekindname, String diseasesubcategory, String diseaseothername, String address, String province, String city, String district, String address1, String longitude, String altitude, String desc) {
		asyncHttpClient.get(HttpConstants.Add_ClientS, HttpConstants.Add_ClientS(userinfo, phone, classname, classtime, diseasekindname, diseasesubcategory, diseaseothername, address, province, city, district, address1, longitude, altitude, desc), new ResponseHandler(this, "提交数据失败") {

			@Override
			protected void onResult(ResponseData responseData) {
				toast(responseData.getResultmsg());
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.booking_submit_btn:
			String name = booking_name_edit.getText().toString();
			String phone = booking_phone_edit.getText().toString();
			// Only exact empty strings are rejected; a name made of spaces passes.
			if (name.equals("") || phone.equals("")) {
				Toast.makeText(this, "姓名和电话不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			// KEY goes in as classname and the note as desc; city fills both the province slot and
			// the city slot.
			postphone(name, phone, KEY, booking_time_edit.getText().toString(), diseasetype, "", "", "", city, city, "", "", "", "", booking_note_edit.getText().toString());
			break;
		case R.id.booking_ask_btn:
			Intent intent = new Intent(this, WebViewActivity.class);
			// Passes this screen's own "link" extra through unchanged and sets the web screen's
			// title to 在线咨询.
			intent.putExtra("link", getIntent().getStringExtra("link"));
			intent.putExtra("KEY", "在线咨询");
			startActivity(intent);
			break;
		}
	}
}
