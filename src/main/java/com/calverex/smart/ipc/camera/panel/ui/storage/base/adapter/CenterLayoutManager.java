/*
 * A layout manager whose smooth scroll centres the target item and spreads a fixed duration over
 * the distance in items. Callers use the four-argument smoothScrollToPosition, which stores the
 * last and target positions and starts a CenterSmoothScroller. If that scroller is asked for
 * timing it did not calibrate, it stops and reports a cancel. The manager then jumps to the target
 * and, one second later, retries a smooth scroll from the first visible item.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.utils.L;

import java.lang.ref.WeakReference;

public class CenterLayoutManager extends LinearLayoutManager {

    private static final int CODE_DELAY_SCROLL = 1;

    /**
     * These are static, so all instances share the latest positions, and the delayed retry reads
     * them when it fires.
     */
    static int targetPosion;

    static int lastPositon;

    private String TAG = "CenterLayoutManager";

    private WeakReference<RecyclerView> viewWeakReference;//1.弱引用获取 RecyclerView 2.防止泄漏

    /**
     * This handler runs on the main looper. The retry is skipped once the RecyclerView has been
     * collected.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            L.e(TAG, "handleDelayMessage");
            if (viewWeakReference != null && viewWeakReference.get() != null) {
                smoothScrollToPosition(viewWeakReference.get(), new RecyclerView.State(), findFirstVisibleItemPosition(), targetPosion);
            }
        }
    };



    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Only the first RecyclerView passed in is remembered, so later calls with another view
        // keep the old reference.
        if (recyclerView != null && viewWeakReference == null) {
            viewWeakReference = new WeakReference<>(recyclerView);
        }

        //用于中心对齐的滚动，通过计算滚动距离使目标项居中
        RecyclerView.SmoothScroller centerSmoothScroller = new CenterSmoothScroller(recyclerView.getContext(), position, lastPositon, new ScrollListener() {
                    @Override
                    public void onStop(boolean isCancel) {
                        L.e(TAG, "smoothScrollToPosition intercept:" + isCancel);
                        if (isCancel) {
                            if (recyclerView != null) {
                                // It jumps first so the target is on screen, then queues one
                                // retry. Any earlier pending retry is removed so that only one is
                                // waiting.
                                recyclerView.scrollToPosition(targetPosion);
                            }

                            if (handler != null) {
                                handler.removeMessages(CODE_DELAY_SCROLL);
                                handler.sendEmptyMessageDelayed(CODE_DELAY_SCROLL, 1000);
                            }
                        }
                    }
                });
        centerSmoothScroller.setTargetPosition(position);
        L.i(TAG, "smoothScrollToPosition :" + position);
        startSmoothScroll(centerSmoothScroller);
    }

    public int smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int last, int target) {
        lastPositon = last;
        targetPosion = target;
        // A pending retry is cancelled so it cannot override this newer request.
        if (handler != null) {
            handler.removeMessages(CODE_DELAY_SCROLL);
        }
        smoothScrollToPosition(recyclerView, state, targetPosion);
        return targetPosion;
    }

    public class CenterSmoothScroller extends LinearSmoothScroller {

        private float duration = 600f;

        private int targetPosition;

        private int lastPosition;

        private boolean canCalculateTime = false;

        private ScrollListener listener;

        public CenterSmoothScroller(Context context, int targetPosition, int lastPosition, ScrollListener listener) {
            super(context);
            this.targetPosition = targetPosition;
            this.lastPosition = lastPosition;
            this.listener = listener;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // This is the offset from the view's centre to the box's centre. For example, a view
            // at 100..300 in a box 0..1000 gives 500 - 200 = 300.
            final int viewMid = (viewEnd - viewStart) / 2 + viewStart;
            final int boxMid = (boxEnd - boxStart) / 2 + boxStart;

            int distance = boxMid - viewMid;
            L.e(CenterLayoutManager.this.TAG, "calculateDtToFit: " + distance + " " + targetPosition);
            return distance;
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Speed is 600 divided by the item distance (at least one item, as when the target is
            // the row the scroll starts from) and the screen dpi, so longer jumps move faster per
            // pixel. For example, 3 items at 480 dpi gives 600 / 3 / 480 ≈ 0.42 ms per pixel.
            float base = (duration / Math.max(1, Math.abs(targetPosition - lastPosition)) / displayMetrics.densityDpi);
            canCalculateTime = true;
            L.e(CenterLayoutManager.this.TAG, "calculateSpeedPerPixel: " + base + " " + Math.abs(targetPosition - lastPosition));
            return base;
        }

        @Override
        public int calculateTimeForScrolling(int dx) {
            int timeForScrolling = super.calculateTimeForScrolling(dx);
            L.e(CenterLayoutManager.this.TAG, "calculateTimeForScrolling " + timeForScrolling + " canCalculateTime=" + canCalculateTime);
            // calculateSpeedPerPixel sets this flag and every timing call clears it. So only a
            // timing call right after a speed calculation passes; any other stops the scroller and
            // reports a cancel.
            if (!canCalculateTime) {
                stop();
                if (listener != null) {
                    listener.onStop(true);
                }
            }
            canCalculateTime = false;
            return timeForScrolling;
        }

        @Override
        public void onStop() {
            super.onStop();
            L.e(CenterLayoutManager.this.TAG, "onStop: " + targetPosition);
            canCalculateTime = false;
        }

    }

    public interface ScrollListener {
        void onStop(boolean needRollback);
    }

}
