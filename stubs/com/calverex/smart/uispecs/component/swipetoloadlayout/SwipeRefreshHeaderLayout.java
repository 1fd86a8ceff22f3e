/*
 * Stand-in for the UI kit's pull-to-refresh header base (the uispecs kit is not served): a
 * FrameLayout that a refresh container drives through the trigger calls below, which do nothing
 * here; a header overrides the ones it needs.
 */
package com.calverex.smart.uispecs.component.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeRefreshHeaderLayout extends FrameLayout {
    public SwipeRefreshHeaderLayout(Context context) {
        super(context);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onPrepare() {
    }

    public void onMove(int offset, boolean isComplete, boolean isAutomatic) {
    }

    public void onRelease() {
    }

    public void onComplete() {
    }

    public void onReset() {
    }

    public void onRefresh() {
    }
}
