/*
 * Binds each Articlec to a row with its title and image. A tap opens DetailActivity with the
 * item's id, title, description and image as string extras, plus the hospital title given to the
 * constructor.
 */
package com.sollevik.dxzlsp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.activity.DetailActivity;
import com.sollevik.dxzlsp.bean.Articlec;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 首页医院介绍的横向列表：图片加标题，点击打开详情（KEY 为医院名）
 */
public class HorizontalListViewAdapterA extends CommonAdapter<Articlec> {
	private String hospitaltitle;

	public HorizontalListViewAdapterA(Context context, ArrayList<Articlec> list, String hospitaltitle) {
		// A null list becomes an empty one, so the adapter can still be created with no data.
		super(context, list == null ? new ArrayList<Articlec>() : list, R.layout.horizontal_list_item);
		this.hospitaltitle = hospitaltitle;
	}

	@Override
	protected void fillData(ViewHolder holder, int position) {
		// Final so the click listener below captures this row's own item.
		final Articlec articlec = getItem(position);
		((TextView) holder.mConvertView.findViewById(R.id.hlv_item_title)).setText(articlec.getTitle());
		ImageLoader.getInstance().displayImage(articlec.getImg(), (ImageView) holder.mConvertView.findViewById(R.id.hlv_item_img));
		holder.mConvertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DetailActivity.class);
				// Concatenating with "" turns a null field into the text "null" instead of a null
				// extra.
				intent.putExtra("id", "" + articlec.getId());
				intent.putExtra("title", "" + articlec.getTitle());
				intent.putExtra("desc", "" + articlec.getDescribe());
				intent.putExtra("photo", "" + articlec.getImg());
				intent.putExtra("KEY", hospitaltitle);
				mContext.startActivity(intent);
			}
		});
	}
}
