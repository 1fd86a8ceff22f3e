package com.calverex.smart.ipc.recognition.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose paging by touch can be turned off with setCanScroll. It is on by default.
 */
public class AddFaceItemViewPager extends ViewPager {
    private boolean canScroll = true;

    public AddFaceItemViewPager(Context context) {
        super(context);
    }

    public AddFaceItemViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public boolean isCanScroll() {
        return canScroll;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When canScroll is false, the short-circuit skips the ViewPager handling and returns
        // false, so swipes neither page nor get taken from child views.
        return canScroll && super.onInterceptTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
