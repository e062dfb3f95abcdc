/*
 * EditText subclass that only adds the code and XML constructors, so all behaviour is the
 * framework's.
 */
package com.sollevik.dxzlsp.weidgt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 登录页的手机号输入框
 */
public class BiuEditText extends EditText {

    public BiuEditText(Context context) {
        super(context);
    }

    public BiuEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
