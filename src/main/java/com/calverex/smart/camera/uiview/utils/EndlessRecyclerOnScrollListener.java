/* A list's scroll listener that asks for more once the last row shows while the list is scrolled down. */
package com.calverex.smart.camera.uiview.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Holds the direction of the latest scroll delta. Only a downward one (dy > 0) lets the idle
     * check go on.
     */
    private boolean scrollingDown;

    public abstract void onLoadMore();

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        scrollingDown = dy > 0;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // The check runs only when scrolling settles, so one fling calls onLoadMore at most once,
        // and never when the last movement was upward.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !scrollingDown) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only linear layouts are checked. The last fully visible position must equal itemCount -
        // 1, so with 20 rows, row 19 must show whole.
        if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
            onLoadMore();
        }
    }
}
