/*
 * Wraps another SwipeItemClickListener and drops item clicks for one second after each click it
 * forwards.
 */
package com.calverex.smart.family.widget;

import android.view.View;

import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeItemClickListener;

public class SwipeItemDebouncedClickListener implements SwipeItemClickListener {

    /**
     * Set after a click is forwarded. It is cleared by the delayed runnable or by
     * resetDebouncedClick.
     */
    private boolean isDebouncedClicked = false;
    SwipeItemClickListener swipeItemclickListener;

    /**
     * Lets callers reopen the gate before the one-second delay ends.
     */
    public static void resetDebouncedClick(SwipeItemDebouncedClickListener swipeItemDebouncedClickListener) {
        swipeItemDebouncedClickListener.clearDebouncedClick();
    }

    public SwipeItemDebouncedClickListener(SwipeItemClickListener swipeItemClickListener) {
        this.swipeItemclickListener = swipeItemClickListener;
    }

    private void clearDebouncedClick() {
        this.isDebouncedClicked = false;
    }

    @Override
    public void onItemClick(View view, int i) {
        if (!this.isDebouncedClicked) {
            // Re-enable clicks after one second
            view.postDelayed(this::clearDebouncedClick, 1000L);
            this.swipeItemclickListener.onItemClick(view, i);
            // Set after the delegate returns, so if the delegate throws, the gate stays open.
            this.isDebouncedClicked = true;
        }
    }
}
