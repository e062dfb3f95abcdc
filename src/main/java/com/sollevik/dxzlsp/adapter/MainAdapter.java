/*
 * RecyclerView adapter that shows each Category's name and icon and passes taps to an optional
 * listener set through setOnItemClickListener. The list is kept by reference, not copied, so
 * getItemCount reads its current size on each call.
 */
package com.sollevik.dxzlsp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.bean.Category;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页分类网格：图标加名称，点击交给 MyItemClickListener
 */
public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {
	private Context mContext;
	private List<Category> list;
	private MyItemClickListener mItemClickListener;

	/**
	 * Receives the tapped item view and its adapter position at the time of the tap.
	 */
	public interface MyItemClickListener {
		void onItemClick(View view, int postion);
	}

	public MainAdapter(Context context, List<Category> list) {
		this.mContext = context;
		this.list = list;
	}

	public void setOnItemClickListener(MyItemClickListener listener) {
		this.mItemClickListener = listener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.main_adapter_item, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		Category category = list.get(position);
		holder.name.setText(category.getName());
		ImageLoader.getInstance().displayImage(category.getImg(), holder.img);
		// A new listener is attached on every bind. It reads the holder's adapter position at
		// click time instead of using the bind-time position, so it stays right after items move.
		// Taps are ignored while no listener is set.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(v, holder.getAdapterPosition());
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	/**
	 * Looks up the icon and name views once for each inflated row.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView img;
		TextView name;

		ViewHolder(View itemView) {
			super(itemView);
			img = (ImageView) itemView.findViewById(R.id.main_item_img);
			name = (TextView) itemView.findViewById(R.id.main_item_name);
		}
	}
}
