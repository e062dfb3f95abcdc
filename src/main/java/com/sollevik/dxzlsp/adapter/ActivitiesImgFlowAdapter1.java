/*
 * Guide-page adapter over a fixed array of drawable resource ids, one full-bleed ImageView per id.
 * getItem returns the id itself, boxed as an Integer.
 */
package com.sollevik.dxzlsp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * 引导页：每页一张本地图片
 */
public class ActivitiesImgFlowAdapter1 extends BaseAdapter {
	private Context mContext;
	private int[] imgs;

	public ActivitiesImgFlowAdapter1(Context context, int[] imgs) {
		this.mContext = context;
		this.imgs = imgs;
	}

	@Override
	public int getCount() {
		// Requires a non-null array; the constructor keeps the given reference without copying, so
		// changes to the array show up on the next refresh.
		return imgs.length;
	}

	@Override
	public Object getItem(int position) {
		return imgs[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = convertView == null ? new ImageView(mContext) : (ImageView) convertView;
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(imgs[position]);
		return imageView;
	}
}
