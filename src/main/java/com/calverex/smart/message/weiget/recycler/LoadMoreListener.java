/*
 * Starts a page load when the user stops scrolling at the end of a list after moving downward.
 * onScrolled stores the latest vertical delta. When scrolling settles, onScrollStateChanged checks
 * that delta, the enable flag and whether the last visible item is the last item, then calls
 * setLoading(true). That call shows a loading view and runs loadMore. Callers pass false to
 * setLoading to hide the view and allow the next load.
 */
package com.calverex.smart.message.weiget.recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispecs.component.ProgressUtils;

import java.lang.ref.WeakReference;

public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {
    /**
     * Held weakly. If the context has been collected, setLoading(true) takes the hide branch and
     * loadMore is not called.
     */
    private WeakReference<Context> context;

    private boolean isLoading = false;
    private boolean isEnable = true;
    /**
     * Only the sign of the most recent dy is used. A positive value means the last scroll moved
     * toward the end.
     */
    private int scrollDirection = 0;

    public LoadMoreListener(WeakReference<Context> context) {
        this.context = context;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 0: scrolling has stopped
        if (newState == 0) {
            if (scrollDirection > 0 && isEnable) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                // Casts to LinearLayoutManager. For example, with 20 items a last visible index of
                // 19 triggers a load.
                if (lastVisibleItemPosition == layoutManager.getItemCount() - 1) {
                    if (!isLoading) {
                        setLoading(true);
                    }
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrollDirection = dy;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setLoading(boolean loading) {
        // Repeating the current value does nothing, so loadMore runs once per change from false to
        // true.
        if (loading != isLoading) {
            if (loading && context.get() != null) {
                ProgressUtils.showLoadViewInPage(context.get());
                loadMore();
            } else {
                ProgressUtils.hideLoadingViewInPage();
            }
            isLoading = loading;
        }
    }

    public abstract void loadMore();
}
