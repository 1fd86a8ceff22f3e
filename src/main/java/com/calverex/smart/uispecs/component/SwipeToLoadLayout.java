/*
 * The UI kit's list container that loads more: its swipe_target holds the list and its
 * swipe_load_more_footer shows while a page loads. Pulling up at the end of the list asks the
 * listener for the next page, while loading more is enabled and no page is loading. Pulling down
 * at the top of the target (swipe_target, or the view set as target) refreshes: its
 * swipe_refresh_header shows and the refresh listener is told, while refreshing is enabled and no
 * refresh runs; the header hides the complete-delay after refreshing is set off.
 */
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calverex.smart.uispecs.R;

public class SwipeToLoadLayout extends LinearLayout {
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private OnRefreshListener onRefreshListener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private int refreshCompleteDelayDuration;
    private View targetView;
    private boolean loadMoreEnabled = true;
    private boolean loadingMore;
    private float downY;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setRefreshCompleteDelayDuration(int duration) {
        refreshCompleteDelayDuration = duration;
    }

    public void setTargetView(View view) {
        targetView = view;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the header while refreshing; it hides the complete-delay after refreshing ends. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        View header = findViewById(R.id.swipe_refresh_header);
        if (header == null) return;
        if (refreshing) {
            header.setVisibility(VISIBLE);
        } else {
            postDelayed(() -> {
                if (!this.refreshing) header.setVisibility(GONE);
            }, refreshCompleteDelayDuration);
        }
    }

    private View target() {
        return targetView != null ? targetView : findViewById(R.id.swipe_target);
    }

    /** Shows or hides the footer; starting to load asks the listener for the next page. */
    public void setLoadingMore(boolean loading) {
        loadingMore = loading;
        View footer = findViewById(R.id.swipe_load_more_footer);
        if (footer != null) footer.setVisibility(loading ? VISIBLE : GONE);
        if (loading && onLoadMoreListener != null) onLoadMoreListener.onLoadMore();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && refreshEnabled && !refreshing
                && event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && !canScrollUp(target())) {
            setRefreshing(true);
            if (onRefreshListener != null) onRefreshListener.onRefresh();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && loadMoreEnabled && !loadingMore
                && downY - event.getY() > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && !canScrollDown(target())) {
            setLoadingMore(true);
        }
        return super.onInterceptTouchEvent(event);
    }

    private static boolean canScrollUp(View view) {
        if (view == null || view.getVisibility() != VISIBLE) return false;
        if (view.canScrollVertically(-1)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (canScrollUp(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    private static boolean canScrollDown(View view) {
        if (view == null || view.getVisibility() != VISIBLE) return false;
        if (view.canScrollVertically(1)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (canScrollDown(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }
}
