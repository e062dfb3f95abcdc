package com.sollevik.dxzlsp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
public class HorizontalListViewAdapterA extends BaseAdapter {
	private Context mContext;
	private ArrayList<Articlec> list;
	private String hospitaltitle;

	public HorizontalListViewAdapterA(Context context, ArrayList<Articlec> list, String hospitaltitle) {
		this.mContext = context;
		this.list = list;
		this.hospitaltitle = hospitaltitle;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Articlec getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.horizontal_list_item, parent, false);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.hlv_item_img);
		TextView title = (TextView) convertView.findViewById(R.id.hlv_item_title);
		final Articlec articlec = getItem(position);
		title.setText(articlec.getTitle());
		ImageLoader.getInstance().displayImage(articlec.getImg(), img);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DetailActivity.class);
				intent.putExtra("id", "" + articlec.getId());
				intent.putExtra("title", "" + articlec.getTitle());
				intent.putExtra("desc", "" + articlec.getDescribe());
				intent.putExtra("photo", "" + articlec.getImg());
				intent.putExtra("KEY", hospitaltitle);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
}
