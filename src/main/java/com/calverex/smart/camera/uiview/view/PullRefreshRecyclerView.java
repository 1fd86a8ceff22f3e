/*
 * A camera page's list that refreshes when pulled down at its top: a finger dragged down past a
 * short distance while the list cannot scroll further up asks the listener to refresh once,
 * until the page says the refresh is done (stopRefresh).
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class PullRefreshRecyclerView extends RecyclerView {

    public interface OnRefreshListener {
        void onRefresh();

        /** The list's end was reached (the list asks for no more itself). */
        default void onLoadMore() {
        }
    }

    private static final float PULL_DISTANCE = 120f;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private float mDownY = -1;

    public PullRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void stopRefresh() {
        mRefreshing = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = canScrollVertically(-1) ? -1 : e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownY >= 0 && e.getY() - mDownY > PULL_DISTANCE && !mRefreshing && mListener != null) {
                    mRefreshing = true;
                    mListener.onRefresh();
                }
                break;
            default:
                mDownY = -1;
                break;
        }
        return super.onTouchEvent(e);
    }
}
