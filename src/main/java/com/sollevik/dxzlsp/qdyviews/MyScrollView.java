/*
 * NestedScrollView subclass that only adds the two standard constructors, so all scrolling comes
 * from the parent.
 */
package com.sollevik.dxzlsp.qdyviews;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.widget.NestedScrollView;

/**
 * 首页和搜索结果的滚动容器（NestedScrollView：里面的分类网格要整块量出高度）
 */
public class MyScrollView extends NestedScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
