/*
 * The web page's layout on a pad: the page keeps the width of a phone screen, centred.
 */
package com.calverex.smart.jsbridge.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DefaultPadStyleAdapter {
    private static final int PAGE_WIDTH_DP = 480;

    public View modify(Context context, View content) {
        if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
        FrameLayout frame = new FrameLayout(context);
        int width = (int) (PAGE_WIDTH_DP * context.getResources().getDisplayMetrics().density);
        frame.addView(content, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));
        return frame;
    }
}
