/*
 * Shows a list of Categoryd entries as rows inflated from professor1_item, one row per entry in an
 * internal list. Callers add rows with addData and empty the list with clearAdapter, and both
 * refresh the attached view. getView reuses row views through a holder stored as the view tag,
 * writes the entry's text fields, and loads its picture through the shared ImageLoader. Tapping
 * the picture opens PhotoViewActivity with the picture address, and tapping the star opens
 * WebViewActivity with the entry's link.
 */
package com.sollevik.dxzlsp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.activity.PhotoViewActivity;
import com.sollevik.dxzlsp.activity.WebViewActivity;
import com.sollevik.dxzlsp.bean.Categoryd;
import com.sollevik.dxzlsp.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class ProfessorAdapter1 extends BaseAdapter {
	/**
	 * Backing rows in display order; the positions that getItem and getView receive index straight
	 * into it.
	 */
	private ArrayList<Categoryd> list=new ArrayList<Categoryd>();
	private Context mContext;
	/**
	 * Built once and shared by every row, so loaded pictures are cached in memory and on disc.
	 */
	private DisplayImageOptions options;
	/**
	 * Overwritten on each getView call, so after a bind it holds whichever entry was bound last.
	 */
	Categoryd pageexper;
	public ProfessorAdapter1(Context mContext) {
		this.mContext=mContext;
		options=new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
	}
	/**
	 * Appends to the existing rows rather than replacing them; call clearAdapter first to reload
	 * from scratch.
	 */
	public void addData(ArrayList<Categoryd> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}
	public void clearAdapter(){
		this.list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Categoryd getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it identifies a slot, not an entry, once the list is
		// cleared and refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView,
						ViewGroup parent) {
		Holder1 holder1 = null;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// child views are looked up once and cached in the tag.
		if (convertView == null) {
			holder1 = new Holder1();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.professor1_item, null);
			holder1.professor_img = (ImageView)convertView.findViewById(R.id.professor_item_img);
			holder1.professor_name = (TextView)convertView.findViewById(R.id.professor_item_name);
			holder1.professor_item_yisheng = (TextView)convertView.findViewById(R.id.professor_item_yisheng);
			holder1.professor_item_number = (TextView)convertView.findViewById(R.id.professor_item_number);
			holder1.professor_item_booking_number = (TextView)convertView.findViewById(R.id.professor_item_booking_number);
			holder1.professor_item_miaoshu1 = (TextView)convertView.findViewById(R.id.professor_item_miaoshu1);
			holder1.professor_id = (TextView)convertView.findViewById(R.id.professor_item_getid);
			holder1.professor_item_miaoshu = (TextView)convertView.findViewById(R.id.professor_item_miaoshu);
			holder1.professor_item_miaoshu3 = (TextView)convertView.findViewById(R.id.professor_item_miaoshu3);
			holder1.professor_item_star=(ImageView)convertView.findViewById(R.id.professor_item_star);
			convertView.setTag(holder1);
		} else {
			holder1 = (Holder1) convertView.getTag();
		}
		pageexper = getItem(position);
		holder1.professor_name.setText(pageexper.getName());
		holder1.professor_item_yisheng.setText(pageexper.getPosition());
		String img1=pageexper.getImg();
		// An empty picture address hides the image view, so a recycled row does not keep showing
		// another entry's picture.
		if(StringUtil.isEmpty(img1)){
			holder1.professor_img.setVisibility(View.GONE);
		}else{
			holder1.professor_img.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(img1, holder1.professor_img, options);
			//判断不为空时就注册监听事件
			holder1.professor_img.setOnClickListener(new MyOnclickListener(img1));
		}
		holder1.professor_id.setText(pageexper.getId());
		holder1.professor_item_number.setText(pageexper.getHot());
		holder1.professor_item_booking_number.setText(pageexper.getReservations());
		holder1.professor_item_miaoshu1.setText(pageexper.getTitle());
		holder1.professor_item_miaoshu.setText(pageexper.getHospital());
		holder1.professor_item_miaoshu3.setText(pageexper.getGood());
		// The star's listener is replaced on every bind, so it carries the link of the entry now
		// at this position.
		holder1.professor_item_star.setOnClickListener(new MyzixunOnclickListener(pageexper.getLink()));
		return convertView;
	}
	/**内部类，让图片显示*/
	class  MyOnclickListener implements View.OnClickListener{
		private String photo;
		public  MyOnclickListener(String photo){
			this.photo=photo;
		}
		@Override
		public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(mContext, PhotoViewActivity.class);
				intent.putExtra("photo",photo);
				mContext.startActivity(intent);
		}
	}
	class  MyzixunOnclickListener implements View.OnClickListener{
		private String content;
		public  MyzixunOnclickListener(String content){
			this.content=content;
		}
		@Override
		public void onClick(View v) {
				// Passes the captured link under "link" and a fixed label under "KEY" to
				// WebViewActivity, started from the constructor's context.
				Intent intent=new Intent();
				intent.setClass(mContext, WebViewActivity.class);
				intent.putExtra("link", content);
				intent.putExtra("KEY","在线咨询");
				mContext.startActivity(intent);
		}
	}
}
