/*
 * EditText that keeps its own vertical scrolling working inside a scrolling parent. On touch it
 * asks the parent not to intercept events, keeps that request during moves only while canScroll
 * reports text beyond the visible height, and releases it when the finger lifts.
 */
package com.solvivik.smart.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class PLEditText extends EditText {

    public PLEditText(Context context) {
        super(context);
    }

    public PLEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param v
     * @return true if the text of v can be scrolled vertically
     */
    public final boolean canScroll(EditText v) {
        /* The offset of vertical scrolling, the origin is at the edge of the control */
        int scrollY = v.getScrollY();
        /* The height of the whole text layout, including lines outside the visible area */
        int layoutHeight = v.getLayout().getHeight();
        // Because getHeight control is actual height, padding is included, it is not the height of display.
        // So the height of the display is the height of the control subtract upper and below the padding the height.
        int allHeight = v.getHeight();
        // Compound padding covers the space taken by compound drawables as well as the plain
        // padding.
        int paddingHeight = v.getCompoundPaddingTop() + v.getCompoundPaddingBottom();
        int displayHeight = allHeight - paddingHeight;
        if (layoutHeight - displayHeight == 0) {
            return false;
        } else {
            // Worked case: a 500px layout and a 200px display leave a 300px range; at scrollY 0
            // the second test (0 < 299) is true and at scrollY 299 the first is true, so text
            // taller than the display returns true. Text shorter than the display, say 150px
            // against 200px, gives a negative range and returns false at scrollY 0.
            return (scrollY > 0) || (scrollY < (layoutHeight - displayHeight - 1));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        switch (action) {
            case (MotionEvent.ACTION_DOWN):
                // Claiming the gesture on down keeps the parent from taking it before the first
                // move can be checked.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case (MotionEvent.ACTION_MOVE):
                this.getParent().requestDisallowInterceptTouchEvent(canScroll(this));
                break;
            case (MotionEvent.ACTION_UP):
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onTouchEvent(event);
    }
}
