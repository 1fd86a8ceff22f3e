/*
 * The title in a camera page's tool bar (camera_base_toolbar_top_view): the device's name, shown
 * once set.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ToolBarTitleView extends AppCompatTextView {
    public ToolBarTitleView(Context context) {
        super(context);
    }

    public ToolBarTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleView(String title) {
        setText(title);
    }

    public void showTitleView() {
        setVisibility(VISIBLE);
    }
}
