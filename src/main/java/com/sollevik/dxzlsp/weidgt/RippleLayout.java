/*
 * A FrameLayout subclass that adds no behaviour; both constructors only pass through to
 * FrameLayout.
 */
package com.sollevik.dxzlsp.weidgt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 点击水波纹容器（这里只作普通 FrameLayout 使用）
 */
public class RippleLayout extends FrameLayout {

    public RippleLayout(Context context) {
        super(context);
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
