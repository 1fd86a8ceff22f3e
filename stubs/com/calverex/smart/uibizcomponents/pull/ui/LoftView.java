/*
 * Stand-in for the UI biz components kit's LoftView (com.calverex.smart.uibizcomponents.pull.ui),
 * which is not served: the root of the mini app's older single and tab pages, a plain FrameLayout
 * that holds the page; the kit's pull-down loft is not rebuilt.
 */
package com.calverex.smart.uibizcomponents.pull.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LoftView extends FrameLayout {
    public LoftView(Context context) {
        super(context);
    }

    public LoftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
