/*
 * The pan-tilt pad of a camera page: a finger down in the pad's top, bottom, left or right part
 * moves the head that way (the listener's onUp, onDown, onLeft, onRight), and lifting it stops
 * (onTouchEventUp). A camera that cannot tilt or pan has those parts ignored; with no listener the
 * pad does nothing.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class NewUIPTZControlView extends FrameLayout {

    public interface OnPTZTouchLisenter {
        void onUp();

        void onDown();

        void onLeft();

        void onRight();

        void onTouchEventUp();
    }

    private OnPTZTouchLisenter mListener;
    private boolean notSupportUD;
    private boolean notSupportLR;

    public NewUIPTZControlView(Context context) {
        this(context, null);
    }

    public NewUIPTZControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewUIPTZControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPTZTouchLisenter(OnPTZTouchLisenter listener) {
        mListener = listener;
    }

    public void setNotSupportUD(boolean notSupport) {
        notSupportUD = notSupport;
    }

    public void setNotSupportLR(boolean notSupport) {
        notSupportLR = notSupport;
    }

    /** Shows or hides the pad, sliding over the given height. */
    public void setVisibilityAnim(boolean show, int height) {
        setTranslationY(show ? 0 : height);
        setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener == null || !isEnabled()) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float dx = event.getX() - getWidth() / 2f;
            float dy = event.getY() - getHeight() / 2f;
            if (Math.abs(dy) >= Math.abs(dx)) {
                if (notSupportUD) return true;
                if (dy < 0) mListener.onUp();
                else mListener.onDown();
            } else {
                if (notSupportLR) return true;
                if (dx < 0) mListener.onLeft();
                else mListener.onRight();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mListener.onTouchEventUp();
        }
        return true;
    }
}
