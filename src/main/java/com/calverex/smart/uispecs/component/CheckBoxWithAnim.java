package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.CompoundButton;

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

    /** Told of a change of this check box, as itself (the security message filter's rows). */
    public interface OnCheckedChangeListener extends CompoundButton.OnCheckedChangeListener {
        void onCheckedChanged(CheckBoxWithAnim cb, boolean isChecked);

        @Override
        default void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            onCheckedChanged((CheckBoxWithAnim) buttonView, isChecked);
        }
    }
}
