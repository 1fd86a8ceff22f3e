/*
 * The page shown in place of a web page that failed to load.
 */
package com.calverex.smart.jsbridge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calverex.smart.jsbridge.R;

public class WebErrorView extends FrameLayout {
    public WebErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView text = new TextView(context);
        text.setText(R.string.hy_load_failed);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
