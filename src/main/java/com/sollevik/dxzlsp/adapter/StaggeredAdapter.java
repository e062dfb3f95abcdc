/*
 * Shows Categoryd entries in two staggered columns, one row per entry, inflated from infos_list.
 * Entries sit in a linked list that can grow at either end: addItemLast appends, addItemTop
 * prepends, and clearAdapter empties it and refreshes. getView recycles rows through a ViewHolder
 * kept in the view tag, shifts odd positions down, fills the text fields and loads the picture.
 * Tapping the picture opens PhotoViewActivity, and tapping the consult text opens WebViewActivity
 * with the entry's link.
 */
package com.sollevik.dxzlsp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.activity.PhotoViewActivity;
import com.sollevik.dxzlsp.activity.WebViewActivity;
import com.sollevik.dxzlsp.bean.Categoryd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;
import java.util.List;

public class StaggeredAdapter extends BaseAdapter{
	/**
	 * A LinkedList lets addItemTop insert at the head cheaply, but getView reads it by index,
	 * which walks the list.
	 */
	private LinkedList<Categoryd> mInfos;
	private DisplayImageOptions options;
	Context context;
	public StaggeredAdapter(Context context) {
		mInfos = new LinkedList<Categoryd>();
		options=new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
		this.context=context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The entry is read before the holder is resolved; position must be below getCount or get
		// throws.
		Categoryd info = mInfos.get(position);
		ViewHolder viewHolder = null;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView  = LayoutInflater.from(context).inflate(R.layout.infos_list, null);
			viewHolder.professor_item_img_infos=(ImageView)convertView.findViewById(R.id.professor_item_img_infos);
			viewHolder.professor_item_yisheng_infos=(TextView)convertView.findViewById(R.id.professor_item_yisheng_infos);
			viewHolder.professor_item_name_infos=(TextView)convertView.findViewById(R.id.professor_item_name_infos);
			viewHolder.professor_item_miaoshu_infos=(TextView)convertView.findViewById(R.id.professor_item_miaoshu_infos);
			viewHolder.professor_item_miaoshu3_infos=(TextView)convertView.findViewById(R.id.professor_item_miaoshu3_infos);
			viewHolder.infos_list_ll=(LinearLayout)convertView.findViewById(R.id.infos_list_ll);
			viewHolder.textzx=(TextView)convertView.findViewById(R.id.textzx);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// odd positions get a top margin so the two columns are staggered
		LinearLayout.LayoutParams ll_head;
		ll_head = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// Both branches set fresh layout params, so a recycled row that last sat at an odd
		// position loses its 20 px top margin when reused at an even one; for example, position 3
		// gives 3%2=1 and gets the margin, while position 4 gets none.
		if(position%2==0){
			ll_head.setMargins(0,0,0,0);
			viewHolder.infos_list_ll.setLayoutParams(ll_head);
		}else{
			ll_head.setMargins(0,20,0,0);
			viewHolder.infos_list_ll.setLayoutParams(ll_head);
		}
		viewHolder.professor_item_yisheng_infos.setText(info.getPosition());
		viewHolder.professor_item_name_infos.setText(info.getName());
		viewHolder.professor_item_miaoshu3_infos.setText(info.getDescribe());
		viewHolder.professor_item_miaoshu_infos.setText(info.getHospital());
		// The picture is loaded and its click listener set with no check for an empty address.
		ImageLoader.getInstance().displayImage(info.getImg(), viewHolder.professor_item_img_infos, options);
		viewHolder.professor_item_img_infos.setOnClickListener(new MyOnclickListener(info.getImg()));
		viewHolder.textzx.setOnClickListener(new MyzixunOnclickListener(info.getLink()));
		return convertView;
	}

	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public Categoryd getItem(int position) {
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	/**
	 * Appends without calling notifyDataSetChanged, so the caller must refresh the view afterwards
	 * for the new rows to appear.
	 */
	public void addItemLast(List<Categoryd> datas) {
		mInfos.addAll(datas);
	}
	public void clearAdapter(){
		mInfos.clear();
		notifyDataSetChanged();
	}
	/**
	 * Each entry goes to the head in turn, which reverses the batch: adding [a, b, c] in front of
	 * [x] gives [c, b, a, x]. Like addItemLast, it does not refresh the view.
	 */
	public void addItemTop(List<Categoryd> datas) {
		for(Categoryd info : datas){
			mInfos.addFirst(info);
		}
	}
	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder{
		ImageView professor_item_img_infos;
		TextView professor_item_yisheng_infos;
		TextView professor_item_name_infos;
		TextView professor_item_miaoshu_infos;
		TextView professor_item_miaoshu3_infos;
		LinearLayout infos_list_ll;
		TextView textzx;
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
				intent.setClass(context, PhotoViewActivity.class);
				intent.putExtra("photo",photo);
				context.startActivity(intent);
		}
	}
	/**内部类，让在线咨询显示*/
	class  MyzixunOnclickListener implements View.OnClickListener{
		private String content;
		public  MyzixunOnclickListener(String content){
			this.content=content;
		}
		@Override
		public void onClick(View v) {

				// Sends the captured link under "link" and a fixed label under "KEY".
				Intent intent=new Intent();
				intent.setClass(context, WebViewActivity.class);
				intent.putExtra("link", content);
				intent.putExtra("KEY","在线咨询");
				context.startActivity(intent);
		}
	}
}
