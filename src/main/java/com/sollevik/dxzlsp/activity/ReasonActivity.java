/*
 * Paged list of Categorya items for the title in "KEY", loaded through PagedListActivity into a
 * StatusListAdapter. Tapping an item with a video URL opens VedioActivity with its name and id;
 * tapping any other item opens DetailActivity with its id, title, description, image and this
 * screen's KEY. pageOf and addData connect this list to the shared paging.
 */
package com.sollevik.dxzlsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.adapter.StatusListAdapter;
import com.sollevik.dxzlsp.bean.Categorya;
import com.sollevik.dxzlsp.bean.ResultValue;
import com.sollevik.dxzlsp.util.StringUtil;

import java.util.ArrayList;

/**
 * 分类列表（sort 0），分页见 PagedListActivity。
 */
public class ReasonActivity extends PagedListActivity<Categorya> {

	ListView reason_listview;
	StatusListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reason);
		initfindbyid();
		init();
	}

	private void initfindbyid() {
		reason_listview = (ListView)findViewById(R.id.reason_listview);
	}

	private void init() {
		// KEY must be set before initPaging, because the paging query reads it.
		KEY = getIntent().getStringExtra("KEY");
		initTitleBar(KEY);
		adapter = new StatusListAdapter(this);
		reason_listview.setAdapter(adapter);
		reason_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Categorya categorya = adapter.getItem(position);
				// StringUtil.isEmpty picks the branch: items with a video URL go to the player,
				// and all others go to the text detail.
				if (!StringUtil.isEmpty(categorya.getVideourl())) {
					Intent intent = new Intent(ReasonActivity.this, VedioActivity.class);
					Bundle bundle = new Bundle();
					// Adding "" turns a null field into the text "null" instead of leaving the
					// extra missing.
					bundle.putString("KEY", categorya.getName() + "");
					bundle.putString("id", categorya.getId() + "");
					intent.putExtras(bundle);
					startActivity(intent);
					// The slide animation is applied only on the video branch.
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				} else {
					Intent intent = new Intent(ReasonActivity.this, DetailActivity.class);
					intent.putExtra("id", "" + categorya.getId());
					intent.putExtra("title", "" + categorya.getTitle());
					intent.putExtra("desc", "" + categorya.getDescribe());
					intent.putExtra("photo", "" + categorya.getImg());
					intent.putExtra("KEY", KEY);
					startActivity(intent);
				}
			}
		});
		initPaging(reason_listview);
	}

	@Override
	protected ArrayList<Categorya> pageOf(ResultValue value) {
		// May return null; PagedListActivity treats null as the end of the list.
		return value.getCategorya();
	}

	@Override
	protected void addData(ArrayList<Categorya> list) {
		adapter.addData(list);
	}
}
