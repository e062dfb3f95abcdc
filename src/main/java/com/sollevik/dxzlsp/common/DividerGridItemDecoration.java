/*
 * Draws a one-pixel grid in a RecyclerView. getItemOffsets reserves a strip of SIZE pixels to the
 * right of and below every item, and onDraw paints the divider into those strips for each visible
 * child. Margins are added to the child bounds, so the lines sit outside any item margin rather
 * than over it.
 */
package com.sollevik.dxzlsp.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：每个item的右边和下边各画一条1px的线
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private static final int SIZE = 1;
    private Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        // Opaque light grey; the context argument plays no part in the colour.
        mDivider = new ColorDrawable(0xFFDDDDDD);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Bounds widened by the layout margins so the lines land in the reserved gap after the
            // margin.
            int left = child.getLeft() - params.leftMargin;
            int top = child.getTop() - params.topMargin;
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            //下边
            mDivider.setBounds(left, bottom, right + SIZE, bottom + SIZE);
            mDivider.draw(c);
            //右边
            mDivider.setBounds(right, top, right + SIZE, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // These offsets give the one-pixel strips the drawing above needs; without them the lines
        // would be painted under the neighbouring items.
        outRect.set(0, 0, SIZE, SIZE);
    }
}
