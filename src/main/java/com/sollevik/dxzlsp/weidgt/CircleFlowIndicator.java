/*
 * Draws count dots in a row, centred horizontally and vertically within the padding. The dot at
 * current is filled and the others are outlined. setCircleCount sets how many dots there are, and
 * onSwitched moves the filled dot; both invalidate to redraw. Until the view has a width, the
 * screenWidth passed in is used to centre the row.
 */
package com.sollevik.dxzlsp.weidgt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图下方的圆点指示器：每页一个圆点，当前页实心，其余空心。
 */
public class CircleFlowIndicator extends View implements QdyViewFlow.ViewSwitchListener {
    private int count;
    private int current;
    private int screenWidth;
    private float radius;
    private Paint paintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint paintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Radius is 4dp; at density 2 that is 8px, and the outline stroke is 1dp.
        radius = 4 * density;
        paintActive.setStyle(Paint.Style.FILL);
        paintActive.setColor(0xFFFFFFFF);
        paintInactive.setStyle(Paint.Style.STROKE);
        paintInactive.setStrokeWidth(density);
        paintInactive.setColor(0xFFFFFFFF);
    }

    /** 设置圆点个数，screenWidth 为屏幕宽度（控件未量好时用它居中） */
    public void setCircleCount(int screenWidth, int count) {
        this.screenWidth = screenWidth;
        this.count = count;
        // Keeps the filled dot in range when the count shrinks.
        if (current >= count) {
            current = 0;
        }
        invalidate();
    }

    /** 轮播换页时由 QdyViewFlow 调用 */
    @Override
    public void onSwitched(View view, int position) {
        // Not range-checked; a position outside 0..count-1 leaves every dot outlined.
        current = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the diameter plus two stroke widths plus padding; at density 2 that is 16 + 4
        // = 20px before padding.
        int height = (int) (radius * 2 + paintInactive.getStrokeWidth() * 2) + getPaddingTop() + getPaddingBottom();
        // Takes the full offered width so the dots can be centred in it.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() > 0 ? getWidth() : screenWidth;
        float space = radius * 4;
        // Dot centres are 4 radii apart. Example: width 720, radius 8, space 32 and count 3 give
        // (720 - 96) / 2 + 16 = 328, so the centres are 328, 360 and 392, symmetric around 360.
        float left = (width - space * count) / 2 + space / 2;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * space, y, radius, i == current ? paintActive : paintInactive);
        }
    }
}
