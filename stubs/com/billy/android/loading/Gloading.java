/*
 * Stand-in for Gloading (com.billy.android.loading, not served): wraps a content view in a frame
 * and lays the adapter's view for a status (loading, failed, empty) over it; success shows the
 * content alone.
 */
package com.billy.android.loading;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Keeps one process-wide adapter that each Holder made by wrap shares. A Holder lays at most one
 * status view over the wrapped content, and drops the old view before asking the adapter for the
 * next.
 */
public class Gloading {
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOAD_SUCCESS = 2;
    public static final int STATUS_LOAD_FAILED = 3;
    public static final int STATUS_EMPTY_DATA = 4;

    private static Gloading defaultInstance;
    private static boolean debug;
    private final Adapter adapter;

    /** Makes the view of a status for a holder; convertView is the one it made last. */
    public interface Adapter {
        View getView(Holder holder, View convertView, int status);
    }

    private Gloading(Adapter adapter) {
        this.adapter = adapter;
    }

    public static void debug(boolean show) {
        debug = show;
    }

    public static void initDefault(Adapter adapter) {
        defaultInstance = new Gloading(adapter);
    }

    /**
     * Without initDefault the adapter is null, so holders record the status but never show a
     * status view.
     */
    public static Gloading getDefault() {
        if (defaultInstance == null) {
            defaultInstance = new Gloading(null);
        }
        return defaultInstance;
    }

    /** Wraps the activity's content view. */
    public Holder wrap(Activity activity) {
        return wrap(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    public Holder wrap(View view) {
        FrameLayout wrapper = new FrameLayout(view.getContext());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(view);
            parent.removeView(view);
            // The wrapper takes the view's slot and layout params, and a view with no parent
            // leaves the wrapper unattached.
            parent.addView(wrapper, index, lp);
        }
        wrapper.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(adapter, view.getContext(), wrapper);
    }

    /** The wrapped view and its current status. */
    public static class Holder {
        private final Adapter adapter;
        private final Context context;
        private final ViewGroup wrapper;
        private Runnable retryTask;
        private View statusView;
        private int status;

        Holder(Adapter adapter, Context context, ViewGroup wrapper) {
            this.adapter = adapter;
            this.context = context;
            this.wrapper = wrapper;
        }

        public Holder withRetry(Runnable task) {
            retryTask = task;
            return this;
        }

        public Runnable getRetryTask() {
            return retryTask;
        }

        public Context getContext() {
            return context;
        }

        public ViewGroup getWrapper() {
            return wrapper;
        }

        public int getStatus() {
            return status;
        }

        public void showLoading() {
            showLoadingStatus(STATUS_LOADING);
        }

        public void showLoadSuccess() {
            showLoadingStatus(STATUS_LOAD_SUCCESS);
        }

        public void showLoadFailed() {
            showLoadingStatus(STATUS_LOAD_FAILED);
        }

        public void showEmpty() {
            showLoadingStatus(STATUS_EMPTY_DATA);
        }

        public void showLoadingStatus(int newStatus) {
            status = newStatus;
            if (statusView != null) {
                wrapper.removeView(statusView);
            }
            statusView = newStatus == STATUS_LOAD_SUCCESS || adapter == null ? null : adapter.getView(this, statusView, newStatus);
            if (statusView != null) {
                if (statusView.getParent() != null) {
                    ((ViewGroup) statusView.getParent()).removeView(statusView);
                }
                wrapper.addView(statusView);
            }
        }
    }
}
