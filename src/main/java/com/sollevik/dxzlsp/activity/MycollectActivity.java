/*
 * Lists the user's saved collection from the application's local cache instead of the network.
 * initView takes the screen title from the intent's KEY extra. If appContext reports cached data
 * under "collect", it reads a MycollectList, loads its MyCollect entries into the adapter and
 * attaches the adapter to the list; otherwise it shows a toast. Tapping a row opens DetailActivity
 * with that entry's fields.
 */
package com.sollevik.dxzlsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.adapter.MyCollectAdapter;
import com.sollevik.dxzlsp.application.MyApplication;
import com.sollevik.dxzlsp.bean.MyCollect;
import com.sollevik.dxzlsp.bean.MycollectList;
import com.loopj.android.http.AsyncHttpClient;

public class MycollectActivity extends BaseActivity implements View.OnClickListener {

	ListView mycollect;
	MycollectList      mycolst;
	private MyCollectAdapter adapter;
	private TextView title_tv;
	private ImageView title_mv;
	private MyApplication appContext;

	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycollect);
		initfindbyid();
		initView();
	}

	private void initView() {
		appContext = (MyApplication)getApplicationContext();
		adapter = new MyCollectAdapter(this);
		// getExtras returns null when the intent carries no extras, so this screen must be started
		// with an intent that has a KEY extra.
		title_tv.setText(getIntent().getExtras().getString("KEY"));
	    title_mv.setOnClickListener(this);
		// The adapter is attached only when the cache check passes, so with no cache the list
		// stays empty and the click listener below never fires.
		if(appContext.isReadDataCache("collect")){

			// The cast assumes the object cached under "collect" is a MycollectList.
			mycolst = (MycollectList) appContext.readObject("collect");

			adapter.addData(mycolst.getMyCollect());
			mycollect.setAdapter(adapter);
		}else{
			Toast.makeText(this, "暂无收藏", Toast.LENGTH_SHORT).show();
		}

		mycollect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The position refers to the adapter's data, which was filled from the cached
				// list.
				MyCollect mycolltbean = adapter.getItem(position);
				Intent intent = new Intent();
				intent.setClass(MycollectActivity.this, DetailActivity.class);
				// String concatenation turns each value into its string form; a numeric id of 42
				// becomes "42", and a null title becomes "null".
				intent.putExtra("id", "" + mycolltbean.getId());
				intent.putExtra("title", "" + mycolltbean.getTitle());
				intent.putExtra("desc", "" + mycolltbean.getContent());
				// The image and type are passed unconverted, unlike the three fields above.
				intent.putExtra("photo", mycolltbean.getImg());
				intent.putExtra("KEY", mycolltbean.getType());
				startActivity(intent);
			}
		});

	}

	private void initfindbyid() {
		mycollect = (ListView)findViewById(R.id.mycollect);
		title_tv = (TextView)findViewById(R.id.title_tv_center);
		title_mv = (ImageView)findViewById(R.id.title_mv);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.title_mv:
			finish();
			break;
		}
	}




}
