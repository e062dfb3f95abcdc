/*
 * Makes the children inflated into this LinearLayout act as one tab bar. After inflation each
 * child gets this view as its click listener and the first is selected. A click selects only the
 * clicked child, then passes the view to the optional MetaballMenuClickListener.
 */
package com.sollevik.dxzlsp.weidgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 底部菜单：布局里的每个子项（首页、视频、在线咨询、我的）点击后标为选中，并交给 MetaballMenuClickListener。
 */
public class MetaballMenu extends LinearLayout implements View.OnClickListener {
    private MetaballMenuClickListener menuClickListener;

    public interface MetaballMenuClickListener {
        void onClick(View view);
    }

    public MetaballMenu(Context context) {
        this(context, null);
    }

    public MetaballMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once after XML inflation, so children added later in code get no listener.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
        if (getChildCount() > 0) {
            getChildAt(0).setSelected(true);// 默认选中首页
        }
    }

    public void setMenuClickListener(MetaballMenuClickListener listener) {
        menuClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            // Exactly one child ends up selected, and clicking the already selected one keeps it
            // selected.
            getChildAt(i).setSelected(getChildAt(i) == view);
        }
        // The listener is optional; selection changes even when none is set.
        if (menuClickListener != null) {
            menuClickListener.onClick(view);
        }
    }
}
