/*
 * Adapter for the home carousel: one full-bleed ImageView per Shuffling, loaded by URL through
 * ImageLoader. When there is no list, as with the one-argument constructor, it reports three items
 * that all show the sale_nopic placeholder, and getItem returns null.
 */
package com.sollevik.dxzlsp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.bean.Shuffling;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 首页轮播图：每页一张图片；没有数据时显示 3 张默认图
 */
public class ActivitiesImgFlowAdapter extends BaseAdapter {
	/**
	 * Used only while list is null; an empty list that is not null shows zero pages.
	 */
	private static final int NO_DATA_COUNT = 3;
	private Context mContext;
	private ArrayList<Shuffling> list;

	public ActivitiesImgFlowAdapter(Context context, ArrayList<Shuffling> list) {
		this.mContext = context;
		this.list = list;
	}

	public ActivitiesImgFlowAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return list == null ? NO_DATA_COUNT : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is cast to ImageView, which holds because this adapter only ever creates
		// ImageViews.
		ImageView imageView = convertView == null ? new ImageView(mContext) : (ImageView) convertView;
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		if (list == null) {
			imageView.setImageResource(R.drawable.sale_nopic);
		} else {
			ImageLoader.getInstance().displayImage(list.get(position).getImg(), imageView);
		}
		return imageView;
	}
}
