/*
 * Adapter for the favourites list. It starts empty and grows as addData appends more entries,
 * binding each entry's title and content into its row.
 */
package com.sollevik.dxzlsp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.bean.MyCollect;

import java.util.ArrayList;

/**
 * 我的收藏列表：标题加内容
 */
public class MyCollectAdapter extends CommonAdapter<MyCollect> {

	public MyCollectAdapter(Context context) {
		super(context, new ArrayList<MyCollect>(), R.layout.mycollect_item);
	}

	/**
	 * Appends instead of replacing, so earlier entries stay; the list passed in must not be null,
	 * since addAll is called on it.
	 */
	public void addData(ArrayList<MyCollect> list) {
		mData.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	protected void fillData(ViewHolder holder, int position) {
		MyCollect myCollect = getItem(position);
		((TextView) holder.mConvertView.findViewById(R.id.mycollect_item_title)).setText(myCollect.getTitle());
		((TextView) holder.mConvertView.findViewById(R.id.mycollect_item_content)).setText(myCollect.getContent());
	}
}
