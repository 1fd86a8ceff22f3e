/*
 * Reports scroll state only for scrolls that began with a finger drag. It must be registered both
 * as the RecyclerView's scroll listener and as its touch listener. A move event arms the touched
 * flag; each later non-idle state reports 0, and reaching idle reports 1 and disarms the flag.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerScrollListener extends RecyclerView.OnScrollListener implements View.OnTouchListener {

    private ScrollStateListener listener;
    private boolean touched;

    public RecyclerScrollListener(ScrollStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Programmatic scrolls with no earlier drag are never reported.
        if (touched) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (listener != null) {
                    listener.onScrollState(1);
                }
                touched = false;
            } else {
                if (listener != null) {
                    listener.onScrollState(0);
                }
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                touched = true;
                break;
        }
        // Returning false leaves the event to the RecyclerView, so dragging still scrolls.
        return false;
    }

    public interface ScrollStateListener {
        void onScrollState(int state);
    }
}
