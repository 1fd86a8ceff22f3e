/*
 * Tells a ScrollStateListener whether a scroll the user started by dragging is still going or has
 * stopped. The same instance must be attached both as the touch listener and as the scroll
 * listener. onTouch sets touched, and onScrollStateChanged reports only while it is set.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.adapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CloudRecyclerScrollListener extends RecyclerView.OnScrollListener implements View.OnTouchListener {

    public interface ScrollStateListener {
        void onScrollState(int state);
    }

    private ScrollStateListener listener;
    /**
     * Set by a move event and cleared once scrolling goes idle. A fling after a drag is still
     * reported, but later programmatic scrolls are not.
     */
    private boolean touched;

    public CloudRecyclerScrollListener(ScrollStateListener scrollStateListener) {
        super();
        this.listener = scrollStateListener;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // only report scrolls started by the user's touch: 1 when stopped, 0 while scrolling
        if (touched) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (listener != null)
                    listener.onScrollState(1);

                touched = false;
            } else {
                if (listener != null)
                    listener.onScrollState(0);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            touched = true;
        }

        // Returns false so the touch is not consumed and the view still handles it and scrolls.
        return false;
    }
}
