/*
 * Paged list of Articlec items for the title in "KEY", using the same paging as ReasonActivity but
 * with StatusListAdapter1. Every tapped item opens DetailActivity with its id, title, description,
 * image and this screen's KEY, so a bookmark made there records this screen's title as its type.
 */
package com.sollevik.dxzlsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.adapter.StatusListAdapter1;
import com.sollevik.dxzlsp.bean.Articlec;
import com.sollevik.dxzlsp.bean.ResultValue;

import java.util.ArrayList;

/**
 * 医院文章列表（sort 1），分页见 PagedListActivity。
 */
public class ReasonActivity1 extends PagedListActivity<Articlec> {

	ListView reason1_listview;
	StatusListAdapter1 adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reason1);
		initfindbyid();
		init();
	}

	private void initfindbyid() {
		reason1_listview = (ListView)findViewById(R.id.reason1_listview);
	}

	private void init() {
		// Set before initPaging, which sends it as the title in the paging query.
		KEY = getIntent().getStringExtra("KEY");
		initTitleBar(KEY);
		adapter = new StatusListAdapter1(this);
		reason1_listview.setAdapter(adapter);
		reason1_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Articlec articlec = adapter.getItem(position);
				Intent intent = new Intent(ReasonActivity1.this, DetailActivity.class);
				// Each value has "" added so every extra is a string; a null field arrives as
				// "null".
				intent.putExtra("id", "" + articlec.getId());
				intent.putExtra("title", "" + articlec.getTitle());
				intent.putExtra("desc", "" + articlec.getDescribe());
				intent.putExtra("photo", "" + articlec.getImg());
				intent.putExtra("KEY", KEY);
				startActivity(intent);
			}
		});
		initPaging(reason1_listview);
	}

	@Override
	protected ArrayList<Articlec> pageOf(ResultValue value) {
		return value.getArticlec();
	}

	@Override
	protected void addData(ArrayList<Articlec> list) {
		adapter.addData(list);
	}
}
