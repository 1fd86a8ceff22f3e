/*
 * Turns a RecyclerView into vertical one-item-per-screen paging with a PagerSnapHelper and reports
 * the current page. The first child that attaches is taken as the initial selection, once only.
 * After that a selection is reported only when scrolling goes idle on a snapped view whose
 * position differs from currentPostion. That field is shared by both paths, so the initial page is
 * not reported twice. The page listener must be set before the first layout, since the initial
 * selection calls it without a null check.
 */
package com.solvivik.smart.post.video.utils;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solvivik.smart.post.video.listener.OnPageChangeListener;
import com.solvivik.smart.post.video.listener.OnVideoListener;
import com.solvivik.smart.post.video.listener.OnViewBrowseListener;

public class PagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {
    private OnPageChangeListener mOnPageChangeListener;

    /**
     * Aligns one child per swipe and also tells which child is the settled page.
     */
    private PagerSnapHelper mPagerSnapHelper;
    private OnVideoListener onVideoListener;
    private OnViewBrowseListener onViewBrowseListener;
    /**
     * Last reported page, 0 until set; after an initial attach at 0, snapping back to 0 reports
     * nothing.
     */
    private int currentPostion;

    public PagerLayoutManager(Context context) {
        super(context);
        mPagerSnapHelper = new PagerSnapHelper();

    }


    @Override
    public void onAttachedToWindow(RecyclerView view) {
        // The RecyclerView is known only once attached, so the attach listener and snap helper are
        // hooked up here.
        view.addOnChildAttachStateChangeListener(this);
        mPagerSnapHelper.attachToRecyclerView(view);
        super.onAttachedToWindow(view);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    /**
     * Set on the first attach and never cleared, so later attaches while scrolling never change
     * the selection.
     */
    private boolean haveSelect;

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {

        if (!haveSelect) {
            haveSelect = true;
            int position = getPosition(view);

            currentPostion = position;
            // Called without a null check, unlike the idle path below, so setOnPageChangeListener
            // must come first.
            mOnPageChangeListener.onPageSelected(position,view);

        }
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {

    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // Returns the child nearest the snap position, which is the settled page.
            View view = mPagerSnapHelper.findSnapView(this);
            if (view != null) {
                if (mOnPageChangeListener != null) {
                    int position = getPosition(view);
                    if (onVideoListener != null) {
                        // Sent on every idle, even when the page did not change; with 10 items,
                        // settling on position 9 passes true.
                        onVideoListener.loadMore(position == getItemCount() - 1);
                    }
                    // A swipe that snaps back to the same page reports neither a selection nor a
                    // browse.
                    if (currentPostion != position){
                        currentPostion = position;
                        mOnPageChangeListener.onPageSelected(position,view);
                        if (onViewBrowseListener!=null){
                            onViewBrowseListener.browseCallBack(position);
                        }
                    }
                }
            }
        }
        super.onScrollStateChanged(state);
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
    }

    public void setOnVideoListener(OnVideoListener onVideoListener) {
        this.onVideoListener = onVideoListener;
    }

    public void setOnViewBrowseListener(OnViewBrowseListener onViewBrowseListener) {
        this.onViewBrowseListener = onViewBrowseListener;
    }
}
