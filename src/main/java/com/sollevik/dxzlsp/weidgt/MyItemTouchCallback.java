/*
 * ItemTouchHelper callback for drag-only reordering in a grid. The owner starts a drag itself,
 * since long-press dragging is off. Each step is sent to ItemTouchAdapter.onMove with the from and
 * to positions, and the last adapter position never accepts a drop, so that item stays at the end.
 * When the interaction ends, clearView notifies the optional OnDragListener.
 */
package com.sollevik.dxzlsp.weidgt;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 网格拖拽排序：上下左右都可拖，移动交给 ItemTouchAdapter，松手后通知 OnDragListener。
 * 拖拽由调用方在长按时 startDrag 开始；最后一格不接受放入，始终留在末尾。
 */
public class MyItemTouchCallback extends ItemTouchHelper.Callback {
    private final ItemTouchAdapter itemTouchAdapter;
    private OnDragListener onDragListener;

    public interface ItemTouchAdapter {
        void onMove(int fromPosition, int toPosition);
    }

    public interface OnDragListener {
        void onFinishDrag();
    }

    public MyItemTouchCallback(ItemTouchAdapter itemTouchAdapter) {
        this.itemTouchAdapter = itemTouchAdapter;
    }

    public MyItemTouchCallback setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
        return this;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Swipe flags are 0, so onSwiped is never reached.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Off so drags start only through the caller's ItemTouchHelper.startDrag.
        return false;
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        // Example: with 9 items, position 8 is never a target, so nothing can be moved past it.
        return target.getAdapterPosition() != recyclerView.getAdapter().getItemCount() - 1;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The adapter must move its data and notify the move; returning true tells ItemTouchHelper
        // the swap happened.
        itemTouchAdapter.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // ItemTouchHelper calls this when the drag ends, so onFinishDrag fires once per drag, a
        // good point to save the new order.
        super.clearView(recyclerView, viewHolder);
        if (onDragListener != null) {
            onDragListener.onFinishDrag();
        }
    }
}
