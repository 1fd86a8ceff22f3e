/*
 * The UI kit's pull-to-refresh layout: a SwipeRefreshLayout.
 */
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SimpleSwipeRefreshLayout extends SwipeRefreshLayout {
    public SimpleSwipeRefreshLayout(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this form; the attributes go to SwipeRefreshLayout unchanged.
     */
    public SimpleSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
