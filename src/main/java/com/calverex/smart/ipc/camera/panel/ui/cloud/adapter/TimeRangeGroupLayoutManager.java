/*
 * Grid layout manager for grouped time-range lists that turns a (group, child) pair into a flat
 * adapter position and smooth-scrolls that item to the list's center. Each scroll builds a
 * CenterSmoothScroller whose time per pixel shrinks as the distance from the previous start grows.
 * If the scroller stops itself, the manager jumps straight to the target and retries a smooth
 * scroll one second later through a main-looper Handler. The target, start position and a weak
 * reference to the RecyclerView are shared by the scroll calls, the retry and the listener.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.adapter;

import mathhelper.ScrollMath;
import loghelper.StringLogHelper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.adapter.group.adapter.GroupedRecyclerViewAdapter;
import com.calverex.smart.camera.base.adapter.group.layoutmanger.GroupedGridLayoutManager;
import com.calverex.smart.camera.utils.L;

import java.lang.ref.WeakReference;

public class TimeRangeGroupLayoutManager extends GroupedGridLayoutManager {


    /**
     * Identifies the delayed retry; every new scroll removes it, so at most one retry is pending.
     */
    private static final int CODE_DELAY_SCROLL = 1;
    private static String TAG = "TimeGroupLayoutManager";
    /**
     * Flat positions shared by the retry and new scrollers: lastPosition is where the next scroll
     * is taken to start, targetPosition the latest requested item.
     */
    private volatile int lastPosition = 0;
    private volatile int targetPosition = 0;
    /**
     * Retry after an interrupted scroll: the first visible item becomes the new start, then the
     * latest target is scrolled to again while the view is still reachable.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            lastPosition = findFirstVisibleItemPosition();
            L.e(TAG, "handleDelayMessage " + lastPosition);
            if (viewWeakReference != null
                    && viewWeakReference.get() != null) {
                smoothScrollToPosition(viewWeakReference.get(), new RecyclerView.State(), targetPosition);
            }
        }
    };
    /**
     * Set by the first call with a non-null view and not replaced afterwards.
     */
    private WeakReference<RecyclerView> viewWeakReference;

    public TimeRangeGroupLayoutManager(Context context, int spanCount, GroupedRecyclerViewAdapter adapter) {
        super(context, spanCount, adapter);
    }

    public TimeRangeGroupLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout, GroupedRecyclerViewAdapter adapter) {
        super(context, spanCount, orientation, reverseLayout, adapter);
    }

    public TimeRangeGroupLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, GroupedRecyclerViewAdapter adapter) {
        super(context, attrs, defStyleAttr, defStyleRes, adapter);
    }

    @Override
    public int getChildSpanSize(int groupPosition, int childPosition) {
        return super.getChildSpanSize(groupPosition, childPosition);
    }

    /**
     * An index that matches no group returns the total item count. Example: group 0 holds a header
     * and 3 children (4 items), so group 1, child 2 gives 4 + 2 + 1 = 7.
     */
    public int getPosition(int targetGroupIndex, int targetChildIndex) {
        // 累加目标组之前各组的条目数，到达目标组时再加上组头（如有）和子项索引
        int position = 0, groupCount = mAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            if (i == targetGroupIndex) {
                int childIndex = mAdapter.hasHeader(targetGroupIndex) ? 1 : 0;
                return position + targetChildIndex + childIndex;
            } else {
                position += mAdapter.countGroupItem(i);
            }
        }

        return position;
    }

    /**
     * Returns the flat target so the caller can pass it back as the next start.
     */
    public int smoothScrollToPosition(RecyclerView view, RecyclerView.State state,
                                      int lastPosition, int groupIndex, int childIndex) {
        this.lastPosition = lastPosition;
        targetPosition = getPosition(groupIndex, childIndex);
        L.e(TAG, "smoothScrollToPosition: ScrollToPosition=" + targetPosition
                + " lastPosition=" + lastPosition);
        smoothScrollToPosition(view, state, targetPosition);
        return targetPosition;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        if (recyclerView != null && viewWeakReference == null) {
            viewWeakReference = new WeakReference<>(recyclerView);
        }
        // Drops a pending retry so an older interruption cannot fire after this request.
        if (handler != null) {
            handler.removeMessages(CODE_DELAY_SCROLL);
        }

        RecyclerView.SmoothScroller scroller = new CenterSmoothScroller(recyclerView.getContext(),
                position, lastPosition, new ScrollListener() {
            @Override
            public void onStop(boolean intercepted) {
                L.e(TAG, "smoothScrollToPosition intercept=" + intercepted);
                // An interrupted scroll snaps to the latest target, then schedules one smooth
                // retry after 1000 ms.
                if (intercepted) {
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(targetPosition);
                    }
                    if (handler != null) {
                        handler.removeMessages(CODE_DELAY_SCROLL);
                        handler.sendEmptyMessageDelayed(CODE_DELAY_SCROLL, 1000);
                    }
                }
            }
        });
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    public interface ScrollListener {

        void onStop(boolean intercepted);
    }

    /**
     * Centers the target view, spending less time per pixel the more items lie between start and
     * target.
     */
    public class CenterSmoothScroller extends LinearSmoothScroller {

        private float duration = 600f;
        private int targetPosition;
        private int lastPosition;
        private ScrollListener listener;
        /**
         * True only between a calculateSpeedPerPixel call and the next calculateTimeForScrolling
         * call.
         */
        private boolean calculateTime = false;

        public CenterSmoothScroller(Context context, int targetPosition, int lastPosition, ScrollListener listener) {
            super(context);
            this.targetPosition = targetPosition;
            this.lastPosition = lastPosition;
            this.listener = listener;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Moves the view's midpoint onto the offset from ScrollMath; a view from 100 to 300
            // has midpoint 200. The snap preference is ignored.
            int centerOffset = ScrollMath.centerOffset(boxEnd, boxStart, 2, boxStart);
            int itemCenter = viewStart + (viewEnd - viewStart) / 2;
            int fit = centerOffset - itemCenter;
            L.e(TAG, "calculateDtToFit: fit=" + fit + " " + targetPosition);
            return fit;
        }


        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            calculateTime = true;
            // Example: target 10, start 7 and 480 dpi give 600 / 3 / 480 ≈ 0.42 ms per pixel; a
            // distance of 0 uses the default speed.
            int distance = Math.abs(targetPosition - lastPosition);
            if (distance > 0) {
                float speed = (duration / (distance * 1.0f)) / displayMetrics.densityDpi;
                L.e(TAG, "calculateSpeedPerPixel: speed=" + speed + " " + distance);
                return speed;
            }
            return super.calculateSpeedPerPixel(displayMetrics);
        }

        @Override
        public int calculateTimeForScrolling(int dx) {
            int time = super.calculateTimeForScrolling(dx);
            L.e(TAG, "calculateTimeForScrolling: time=" + time
                    + " " + targetPosition
                    + " calculateTime=" + calculateTime
            );
            // A timing request without a fresh speed calculation stops the scroller and reports an
            // interception.
            if (!calculateTime) {
                stop();
                if (listener != null) {
                    listener.onStop(true);
                }
            }

            calculateTime = false;
            return time;

        }

        @Override
        public void onStop() {
            super.onStop();
            StringLogHelper.appendAndLog(new StringBuilder("onStop "), targetPosition, TAG);
            calculateTime = false;
        }
    }


}
