/*
 * Shows Categorya entries as rows from reason_item, each with a picture, title, description and
 * id. addData appends to the list and clearAdapter empties it, and each refreshes the view.
 * getView recycles rows through a ViewHolder kept in the view tag, shortens long titles and
 * descriptions, and loads the thumbnail through the shared ImageLoader. Tapping the thumbnail
 * opens PhotoViewActivity with the entry's large picture address.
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
import com.sollevik.dxzlsp.bean.Categorya;
import com.sollevik.dxzlsp.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class StatusListAdapter extends BaseAdapter {

	private ArrayList<Categorya> list = new ArrayList<Categorya>();
	private Context mContext;
	private DisplayImageOptions options;

	public StatusListAdapter(Context context ) {
		this.mContext=context;
		options=new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
	}
	public void addData(ArrayList<Categorya> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}
	public void clearAdapter(){
		this.list.clear();
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {		return list.size();	}
	@Override
	public Categorya getItem(int position) {return list.get(position);	}
	@Override
	public long getItemId(int position) {	return position;	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if( convertView == null ){
			holder = new ViewHolder();
			convertView = LayoutInflater.from( mContext ).inflate(R.layout.reason_item, null);
			holder.reason_imag=(ImageView)convertView.findViewById(R.id.reason_item_img);
			holder.reason_title=(TextView)convertView.findViewById(R.id.reason_item_text1);
			holder.reason_desc=(TextView)convertView.findViewById(R.id.reason_item_text2);
			holder.reason_id=(TextView)convertView.findViewById(R.id.reason_item_text3);
			//布置好一个视图后，执行这个方法将它们与一个ViewHolder对象关联在一起
			convertView.setTag(holder);
		}else{
			//直接从参数中获取到ViewHodler，避免多次重复定义
			holder = (ViewHolder) convertView.getTag();
		}
		Categorya categorya =getItem(position);
		String img =categorya.getImg();
		if(StringUtil.isEmpty(img)){
			 holder.reason_imag.setVisibility(View.GONE);
		}else{
			 holder.reason_imag.setVisibility(View.VISIBLE);
			 // The thumbnail comes from getImg but the click passes getBigpic, so the viewer gets
			 // a different address from the one shown.
			 ImageLoader.getInstance().displayImage(img, holder.reason_imag, options);
			//判断不为空时就注册监听事件
			 holder.reason_imag.setOnClickListener(new MyOnclickListener(categorya.getBigpic()));		 
		}
		ImageLoader.getInstance().displayImage(categorya.getImg(), holder.reason_imag, options);
		// String concatenation turns the id into text whatever type getId returns, so setText
		// receives a CharSequence.
		String reason_Id=""+categorya.getId();
		holder.reason_id.setText(reason_Id);
		//实例化文本标题
		String title=categorya.getTitle();
		// Titles under 23 characters are shown whole; a title of 23 characters or more goes
		// through getConvert3gpString with limit 23 and a "..." suffix. The title must not be
		// null, since length() is called on it.
		if(title.length()<23){
			holder.reason_title.setText(title);
		}else{
			holder.reason_title.setText(StringUtil.getConvert3gpString(title, 23, "..."));
		}
		String desc=categorya.getDescribe();
		// An empty description clears the text view, so a recycled row shows none of its earlier text.
		if(StringUtil.isEmpty(desc)){
			holder.reason_desc.setText("");
		}else{
			// The cut-off and the limit differ: a 59-character description is shown whole, while
			// one of 60 characters goes through getConvert3gpString with limit 55.
			if(desc.length()<60){
				holder.reason_desc.setText(desc);
			}else{
				holder.reason_desc.setText(StringUtil.getConvert3gpString(desc, 55, "..."));
			}
		}
		return convertView;
	}
	/**
	 * Static, so holders keep no reference to the adapter; they only cache the row's four child
	 * views.
	 */
	static class ViewHolder{
		public ImageView reason_imag;
		public TextView reason_title;
		public TextView  reason_desc;
		public TextView reason_id;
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
}
