/*
 * Generic list adapter that holds the data list and the row layout. It inflates a row only when no
 * recycled view is offered, stores a ViewHolder in the row's tag, and hands each position to
 * fillData for binding. Subclasses read items through getItem and may change mData directly.
 */
package com.sollevik.dxzlsp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：给定数据和行布局，子类在 fillData 里填每一行
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mData;
	protected int mLayoutRes;

	public CommonAdapter(Context context, List<T> data, int layoutRes) {
		this.mContext = context;
		// The list is kept by reference, so changes made to it show after notifyDataSetChanged.
		this.mData = data;
		this.mLayoutRes = layoutRes;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated against the parent but not attached to it, so the list view's layout params
			// apply.
			convertView = LayoutInflater.from(mContext).inflate(mLayoutRes, parent, false);
			holder = new ViewHolder(convertView);
			// The tag carries the holder so recycled rows skip inflation; the cast below holds
			// because rows are only created here.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		fillData(holder, position);
		return convertView;
	}

	protected abstract void fillData(ViewHolder holder, int position);

	public static class ViewHolder {
		View mConvertView;

		public ViewHolder(View convertView) {
			mConvertView = convertView;
		}
	}
}
