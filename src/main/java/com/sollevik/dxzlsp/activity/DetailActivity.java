/*
 * Shows one item passed in through extras (id, title, desc, photo, KEY) and lets the user bookmark
 * it. Bookmarks are a MycollectList stored through MyApplication under the key "collect". collect
 * reads that list, stops if the id is already there, and otherwise appends a new MyCollect and
 * saves the whole list back.
 */
package com.sollevik.dxzlsp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.application.MyApplication;
import com.sollevik.dxzlsp.bean.MyCollect;
import com.sollevik.dxzlsp.bean.MycollectList;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 详情：标题、图片、内容；收藏存入 "collect"（MycollectActivity 读取）。
 */
public class DetailActivity extends BaseActivity implements View.OnClickListener {

	TextView detail_title_tv, detail_desc_tv;
	ImageView detail_img;
	Button detail_collect_btn;
	String id, title, desc, photo, KEY;
	/**
	 * The application context cast to MyApplication; it provides readObject and saveObject.
	 */
	private MyApplication appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);
		initfindbyid();
		init();
	}

	private void initfindbyid() {
		detail_title_tv = (TextView)findViewById(R.id.detail_title_tv);
		detail_desc_tv = (TextView)findViewById(R.id.detail_desc_tv);
		detail_img = (ImageView)findViewById(R.id.detail_img);
		detail_collect_btn = (Button)findViewById(R.id.detail_collect_btn);
	}

	private void init() {
		appContext = (MyApplication)getApplicationContext();
		id = getIntent().getStringExtra("id");
		title = getIntent().getStringExtra("title");
		desc = getIntent().getStringExtra("desc");
		photo = getIntent().getStringExtra("photo");
		KEY = getIntent().getStringExtra("KEY");
		initTitleBar(KEY);
		detail_title_tv.setText(title);
		detail_desc_tv.setText(desc);
		ImageLoader.getInstance().displayImage(photo, detail_img);
		detail_collect_btn.setOnClickListener(this);
	}

	//收藏：同一个 id 只存一次
	private void collect() {
		// A null read, as before the first bookmark, starts a new empty list.
		MycollectList mycolst = (MycollectList) appContext.readObject("collect");
		if (mycolst == null) {
			mycolst = new MycollectList();
		}
		// Linear scan by id: with ids "7" and "9" stored, bookmarking item "9" shows 已收藏 and saves
		// nothing.
		for (MyCollect c : mycolst.getMyCollect()) {
			if (c.getId().equals(id)) {
				Toast.makeText(this, "已收藏", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		MyCollect mycollect = new MyCollect();
		mycollect.setId(id);
		mycollect.setTitle(title);
		mycollect.setContent(desc);
		mycollect.setImg(photo);
		// KEY is stored as the type, so the bookmark records the title of the screen that opened
		// this detail.
		mycollect.setType(KEY);
		mycolst.getMyCollect().add(mycollect);
		// The full list is saved, so the earlier entries are written back along with the new one.
		appContext.saveObject(mycolst, "collect");
		Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_collect_btn:
			collect();
			break;
		}
	}
}
