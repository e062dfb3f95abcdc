package com.sollevik.dxzlsp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.bean.MyCollect;

import java.util.ArrayList;

/**
 * 我的收藏列表：标题加内容
 */
public class MyCollectAdapter extends BaseAdapter {
	private ArrayList<MyCollect> list = new ArrayList<MyCollect>();
	private Context mContext;

	public MyCollectAdapter(Context context) {
		this.mContext = context;
	}

	public void addData(ArrayList<MyCollect> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MyCollect getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.mycollect_item, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.mycollect_item_title);
		TextView content = (TextView) convertView.findViewById(R.id.mycollect_item_content);
		MyCollect myCollect = getItem(position);
		title.setText(myCollect.getTitle());
		content.setText(myCollect.getContent());
		return convertView;
	}
}
