package com.sollevik.dxzlsp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.bean.Categorya;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 首页“视频”栏目的列表：封面、标题、时间
 */
public class CategoryVedioAdapter extends BaseAdapter {
	private ArrayList<Categorya> list = new ArrayList<Categorya>();
	private Context mContext;

	public CategoryVedioAdapter(Context context) {
		this.mContext = context;
	}

	/** 追加一页数据 */
	public void addData(ArrayList<Categorya> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public void clearAdapter() {
		this.list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Categorya getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.category_vedio_item, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.category_vedio_img);
			holder.title = (TextView) convertView.findViewById(R.id.category_vedio_title);
			holder.time = (TextView) convertView.findViewById(R.id.category_vedio_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Categorya categorya = getItem(position);
		holder.title.setText(categorya.getTitle());
		holder.time.setText(categorya.getTime());
		ImageLoader.getInstance().displayImage(categorya.getVideoimgurl(), holder.img);
		return convertView;
	}

	static class ViewHolder {
		ImageView img;
		TextView title;
		TextView time;
	}
}
