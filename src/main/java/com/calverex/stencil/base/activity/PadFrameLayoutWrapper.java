/*
 * Puts a page's or dialog's view in a frame, at the given size and centred (on a tablet a dialog
 * keeps a phone's width); subclasses may size it differently in addViewToContainer.
 */
package com.calverex.stencil.base.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class PadFrameLayoutWrapper {
    private static final int PAD_WIDTH_DP = 375;

    public View modify(Context context, View targetView) {
        FrameLayout container = new FrameLayout(context);
        int width = (int) (PAD_WIDTH_DP * context.getResources().getDisplayMetrics().density);
        addViewToContainer(context, container, targetView, 0, width, FrameLayout.LayoutParams.MATCH_PARENT);
        return container;
    }

    public void addViewToContainer(Context context, FrameLayout container, View targetView, int lifecycleOwner, int width, int height) {
        container.addView(targetView, new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
    }
}
