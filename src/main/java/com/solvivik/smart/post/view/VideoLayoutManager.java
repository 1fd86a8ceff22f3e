/*
 * Pages a VideoRecyclerView one item at a time (a PagerSnapHelper over a LinearLayoutManager) and
 * tells its OnViewPagerListener when the first page is laid out, when a page settles and when a
 * page leaves the screen.
 */
package com.solvivik.smart.post.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solvivik.smart.post.listener.OnViewPagerListener;

/**
 * Set the listener before the view is attached; the attach hooks install the snap helper and the
 * child listener.
 */
public class VideoLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    /**
     * Sign of the last scroll step: positive moves forward, negative moves back. onPageRelease
     * uses it to report the direction.
     */
    private int lastDelta;
    private RecyclerView.OnChildAttachStateChangeListener childListener;

    public VideoLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        // Kept in a field so onDetachedFromWindow can remove this exact listener.
        view.addOnChildAttachStateChangeListener(childListener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View child) {
                // Fires when the attached child is the only one on screen, as when the first page
                // appears in an empty list.
                if (listener != null && getChildCount() == 1) listener.onInitComplete();
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View child) {
                // lastDelta 0, before any scroll, counts as forward.
                if (listener != null) listener.onPageRelease(lastDelta >= 0, getPosition(child));
            }
        });
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(childListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Idle means the snap has settled; findSnapView returns the page it snapped to. With 5
        // items, position 4 reports true for the last page.
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
            View page = snapHelper.findSnapView(this);
            if (page != null) {
                int position = getPosition(page);
                listener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Recorded before scrolling so a child detached during this scroll sees its direction.
        lastDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
