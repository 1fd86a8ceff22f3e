/*
 * The space pages' text field (an ability's name or value), kept plain: no clear button.
 */
package com.calverex.smart.space.container.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class ClearEditText extends AppCompatEditText {
    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
