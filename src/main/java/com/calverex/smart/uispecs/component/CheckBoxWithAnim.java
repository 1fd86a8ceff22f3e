package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The UI kit's check box (its check animation left plain).
 */
public class CheckBoxWithAnim extends AppCompatCheckBox {
    public CheckBoxWithAnim(Context context) {
        super(context);
    }

    public CheckBoxWithAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
