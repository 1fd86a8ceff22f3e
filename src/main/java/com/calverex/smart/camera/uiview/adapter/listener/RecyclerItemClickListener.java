/*
 * Turns raw touches on a RecyclerView into item tap, long-press and long-press-release callbacks
 * without consuming any touch. Every event passes through onInterceptTouchEvent, which finds the
 * child under the finger and feeds the event to a GestureDetector. The detector's long-press
 * callback sets the shared isLongPress flag, and the next ACTION_UP reports the release and clears
 * the flag. Because intercept always returns false, scrolling and the child views still receive
 * every event.
 */
package com.calverex.smart.camera.uiview.adapter.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private static final String TAG = "RecyclerItemClickListener";
    private OnItemClickListener mListener;
    private GestureDetector mGestureDetector;
    private boolean isLongPress;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

        void onItemLongClickUp(View view, int position);
    }

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            // Returning true makes mGestureDetector.onTouchEvent return true on the up event of a
            // tap, and that return value is what triggers onItemClick in onInterceptTouchEvent.
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The flag is set before the listener is notified, so the next ACTION_UP is
                // reported as a release even when no child is under the finger.
                isLongPress = true;
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && mListener != null) {
                    mListener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        final int action = e.getAction();
        // This check runs before the event reaches the detector, and the flag is cleared here, so
        // each long press yields one release callback.
        if(action == MotionEvent.ACTION_UP && isLongPress){
            if (mListener != null) {
                // The finger may be released outside any child
                int position = childView != null ? view.getChildAdapterPosition(childView) : RecyclerView.NO_POSITION;
                mListener.onItemLongClickUp(childView, position);
            }
            isLongPress = false;
        }
        if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
           mListener.onItemClick(childView, view.getChildAdapterPosition(childView));
        }
        return false;
    }

    /**
     * This is never called, because onInterceptTouchEvent never returns true.
     */
    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
