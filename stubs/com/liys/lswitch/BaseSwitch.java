/*
 * Stand-in for LSwitch's com.liys.lswitch.BaseSwitch (the library is served by no registry):
 * a switch view that keeps its on/off state, toggles on a tap and tells its OnCheckedListener.
 * setChecked sets the state without telling the listener.
 */
package com.liys.lswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BaseSwitch extends View {

    public interface OnCheckedListener {
        void onChecked(boolean isChecked);
    }

    protected boolean checked;
    private OnCheckedListener onCheckedListener;

    public BaseSwitch(Context context) {
        this(context, null);
    }

    public BaseSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        checked = !checked;
        invalidate();
        if (onCheckedListener != null) {
            onCheckedListener.onChecked(checked);
        }
        return true;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        onCheckedListener = listener;
    }
}
