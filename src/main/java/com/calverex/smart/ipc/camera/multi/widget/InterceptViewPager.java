/*
 * The multi-camera grid's pages: a ViewPager whose swiping the grid can lock (setCanScroll, while its cells take no
 * taps) or hold back for the touch going on (setTempForbidScroll, as a long press opens a camera's panel; the next
 * touch swipes again).
 */
package com.calverex.smart.ipc.camera.multi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class InterceptViewPager extends ViewPager {
    private boolean canScroll = true;
    private boolean tempForbidScroll;

    public InterceptViewPager(Context context) {
        super(context);
    }

    public InterceptViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setTempForbidScroll(boolean tempForbidScroll) {
        this.tempForbidScroll = tempForbidScroll;
    }

    private boolean scrolls(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            tempForbidScroll = false;
        }
        return canScroll && !tempForbidScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrolls(ev) && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrolls(ev) && super.onTouchEvent(ev);
    }
}
