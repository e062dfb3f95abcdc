/*
 * Row adapter for the home video list, built on CommonAdapter and starting from an empty list that
 * it owns. addData appends a page and clearAdapter empties the list, and each redraws it. fillData
 * binds the title, the time and the cover image URL of a Categorya.
 */
package com.sollevik.dxzlsp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.bean.Categorya;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 首页“视频”栏目的列表：封面、标题、时间
 */
public class CategoryVedioAdapter extends CommonAdapter<Categorya> {

	public CategoryVedioAdapter(Context context) {
		super(context, new ArrayList<Categorya>(), R.layout.category_vedio_item);
	}

	/** 追加一页数据 */
	public void addData(ArrayList<Categorya> list) {
		mData.addAll(list);
		notifyDataSetChanged();
	}

	public void clearAdapter() {
		mData.clear();
		notifyDataSetChanged();
	}

	@Override
	protected void fillData(ViewHolder holder, int position) {
		// Views are looked up by id on every bind, because the holder keeps only the row's root
		// view.
		View row = holder.mConvertView;
		Categorya categorya = getItem(position);
		((TextView) row.findViewById(R.id.category_vedio_title)).setText(categorya.getTitle());
		((TextView) row.findViewById(R.id.category_vedio_time)).setText(categorya.getTime());
		ImageLoader.getInstance().displayImage(categorya.getVideoimgurl(), (ImageView) row.findViewById(R.id.category_vedio_img));
	}
}
