/*
 * The doorbell call page's pull-up panel: while dragging is supported, a finger drawn up on its
 * touch view opens the panel (state 1) and drawn down closes it (state 0); the listener is told of
 * each change.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * A touch view handed to addTouchView is watched for vertical swipes, judged only when the finger
 * lifts by how far it moved since it went down. Each swipe goes through setState, which calls the
 * listener only on a real change.
 */
public class HrLayout extends RelativeLayout {
    public interface OnScrollStateListener {
        void onScrollState(int state);
    }

    private boolean supportDrag;
    /**
     * Starts at 0, so a downward swipe before any upward one notifies nobody.
     */
    private int state;
    private float downY;
    private OnScrollStateListener onScrollStateListener;

    public HrLayout(Context context) {
        this(context, null);
    }

    public HrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSupportDrag(boolean supportDrag) {
        this.supportDrag = supportDrag;
    }

    public void setOnScrollStateListener(OnScrollStateListener listener) {
        this.onScrollStateListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void addTouchView(View touchView) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        touchView.setOnTouchListener((v, event) -> {
            // Returning false leaves the event to the touch view's own handling while dragging is
            // off.
            if (!supportDrag) return false;
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = event.getY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                // Y grows downward, so this is positive when the finger went up: down at 500 and
                // up at 380 gives 120, which is above a slop of 24, so state becomes 1.
                float moved = downY - event.getY();
                if (moved > slop) setState(1);
                else if (-moved > slop) setState(0);
            }
            // Consuming ACTION_DOWN too is needed, or the view would not be sent the later
            // ACTION_UP.
            return true;
        });
    }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        if (onScrollStateListener != null) onScrollStateListener.onScrollState(state);
    }
}
