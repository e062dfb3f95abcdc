/*
 * Binds each Category's name and image into rows of a layout the caller chooses. As the item-touch
 * adapter, it reorders the caller's own list when a row is dragged. The list is kept by reference,
 * so order changes made here are visible to whoever passed it in.
 */
package com.sollevik.dxzlsp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.bean.Category;
import com.sollevik.dxzlsp.weidgt.MyItemTouchCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collections;
import java.util.List;

/**
 * 可拖拽排序的分类网格：拖动时直接调整传入的列表顺序
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewHolder> implements MyItemTouchCallback.ItemTouchAdapter {
	/**
	 * Row layout inflated for every holder; it must contain the two view ids MyViewHolder looks
	 * up.
	 */
	private int layoutResId;
	private List<Category> results;

	public RecyclerAdapter(int layoutResId, List<Category> results) {
		this.layoutResId = layoutResId;
		this.results = results;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		Category category = results.get(position);
		holder.name.setText(category.getName());
		ImageLoader.getInstance().displayImage(category.getImg(), holder.img);
	}

	@Override
	public int getItemCount() {
		return results.size();
	}

	/**
	 * Moves one item by swapping it step by step with its neighbour, which shifts each item in
	 * between over by one place. For example, [A,B,C,D] moving 0 to 2 becomes [B,A,C,D] and then
	 * [B,C,A,D]. notifyItemMoved then animates that same single move.
	 */
	@Override
	public void onMove(int fromPosition, int toPosition) {
		if (fromPosition < toPosition) {
			for (int i = fromPosition; i < toPosition; i++) {
				Collections.swap(results, i, i + 1);
			}
		} else {
			for (int i = fromPosition; i > toPosition; i--) {
				Collections.swap(results, i, i - 1);
			}
		}
		notifyItemMoved(fromPosition, toPosition);
	}

	/**
	 * Inner holder that caches one row's image and text view.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder {
		ImageView img;
		TextView name;

		public MyViewHolder(View itemView) {
			super(itemView);
			img = (ImageView) itemView.findViewById(R.id.main_vedio_item_img);
			name = (TextView) itemView.findViewById(R.id.main_vedio_item_text);
		}
	}
}
