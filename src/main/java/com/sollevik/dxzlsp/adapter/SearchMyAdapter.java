package com.sollevik.dxzlsp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollevik.dxzlsp.R;

import java.util.List;

/**
 * 搜索联想词列表：每行一个关键词
 */
public class SearchMyAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> list;

	public SearchMyAdapter(Context context, List<String> list) {
		this.mContext = context;
		this.list = list;
	}

	/** 换成新的联想词 */
	public void refreshData(List<String> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.search_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.search_item_text)).setText(getItem(position));
		return convertView;
	}
}
