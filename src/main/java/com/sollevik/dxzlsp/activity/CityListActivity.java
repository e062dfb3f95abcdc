/*
 * Lets the user pick a province from the provinces string array, returns it to the caller with
 * result code 2 and extra "city", and closes. Leaving through the title bar's back control
 * finishes without setting a result.
 */
package com.sollevik.dxzlsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sollevik.dxzlsp.R;

/**
 * 城市列表：点一个省份，以结果码 2 和 extra "city" 返回。
 */
public class CityListActivity extends BaseActivity {

	ListView citylist_lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.citylist);
		citylist_lv = (ListView)findViewById(R.id.citylist_lv);
		initTitleBar("选择城市");
		// Declared final so the click listener can index it; a row position maps straight to the
		// array, because the adapter shows the array unchanged.
		final String[] provinces = getResources().getStringArray(R.array.provinces);
		citylist_lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, provinces));
		citylist_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The result code is 2, not RESULT_OK, so the caller has to check for 2.
				setResult(2, new Intent().putExtra("city", provinces[position]));
				finish();
			}
		});
	}
}
