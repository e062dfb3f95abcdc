package com.sollevik.dxzlsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollevik.dxzlsp.R;

/**
 * 城市列表：点一个省份，以结果码 2 和 extra "city" 返回。
 */
public class CityListActivity extends BaseActivity implements View.OnClickListener {

	ListView citylist_lv;
	TextView title_tv_center;
	ImageView title_mv, title_iv_center;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.citylist);
		citylist_lv = (ListView)findViewById(R.id.citylist_lv);
		title_tv_center = (TextView)findViewById(R.id.title_tv_center);
		title_mv = (ImageView)findViewById(R.id.title_mv);
		title_iv_center = (ImageView)findViewById(R.id.title_iv_center);
		title_tv_center.setText("选择城市");
		title_iv_center.setVisibility(View.GONE);
		title_mv.setOnClickListener(this);
		final String[] provinces = getResources().getStringArray(R.array.provinces);
		citylist_lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, provinces));
		citylist_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setResult(2, new Intent().putExtra("city", provinces[position]));
				finish();
			}
		});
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
