/*
 * Shows each suggestion string as the text of one row.
 */
package com.sollevik.dxzlsp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.sollevik.dxzlsp.R;

import java.util.List;

/**
 * 搜索联想词列表：每行一个关键词
 */
public class SearchMyAdapter extends CommonAdapter<String> {

	public SearchMyAdapter(Context context, List<String> list) {
		super(context, list, R.layout.search_item);
	}

	/** 换成新的联想词 */
	public void refreshData(List<String> list) {
		// Replaces the backing list with the caller's list by reference instead of copying it.
		mData = list;
		notifyDataSetChanged();
	}

	@Override
	protected void fillData(ViewHolder holder, int position) {
		((TextView) holder.mConvertView.findViewById(R.id.search_item_text)).setText(getItem(position));
	}
}
