/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the engine's paging view
 * that the swiper tag (com.zenlafen.xelement.swiper) drives, with the members it uses. It shows one
 * page of its adapter at a time, attaching pages when it is laid out; a drag along its axis past a
 * quarter of its size turns the page (round at the ends when it loops). Pages change at once, with
 * no scroll animation.
 */
package com.zenlafen.tasm.behavior.ui.swiper;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    /** The pages, by position. */
    public interface Adapter {
        View get(ViewGroup container, int position);

        int getCount();

        void recycle(ViewGroup parent, int position, View view);
    }

    public interface OnPageScrollListener {
        void onScrollToBounce(boolean isBegin, boolean isAlign);

        /**
         * This stub never calls onPageScrolling or onPageScrollStateChanged, so listeners get only
         * start, end, change and bounce events. The engine's pager also reports scroll progress
         * while a page moves.
         */
        void onPageScrolling(int start, boolean dragging, float offsetPixel, float offsetPercent);

        void onPageScrollStateChanged(int previous, int state);

        void onPageScrollStart(int index, boolean isDragged);

        void onPageScrollEnd(int index);

        /** firstPage: the first page that the pager shows. */
        void onPageChange(int previousIndex, int index, boolean firstPage);
    }

    private final List<OnPageScrollListener> listeners = new ArrayList<>();
    private Adapter adapter;
    private View shownPage;
    private boolean pageShown;
    private int currentIndex;
    private int pendingIndex = -1;
    private boolean propsUpdated;
    private boolean loop;
    private boolean vertical;
    private boolean rtl;
    private boolean enableBounce = true;
    private int animDuration;
    private float downX;
    private float downY;

    public ViewPager(Context context) {
        super(context);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        shownPage = null;
    }

    public void addPageScrollListener(OnPageScrollListener listener) {
        listeners.add(listener);
    }

    public int getTotalCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setOrientation(int orientation) {
        vertical = orientation == 1;
    }

    public void setIsRTL(boolean rtl) {
        this.rtl = rtl;
    }

    public void setEnableBounce(boolean enableBounce) {
        this.enableBounce = enableBounce;
    }

    /**
     * The duration is only stored: nothing in this stub reads it, so pages swap at once. The
     * engine's pager animates page changes.
     */
    public void setAnimDuration(int duration) {
        animDuration = duration;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /** The index to show at the next layout (when the pages are not attached yet). */
    public void setPendingCurrentIndex(int index, boolean animated) {
        pendingIndex = index;
    }

    public void setPropsUpdated(boolean propsUpdated) {
        this.propsUpdated = propsUpdated;
    }

    /** direction: 0 back, 1 forward (no animation here, so it only tells the listeners' order). */
    public void setCurrentIndex(int index, boolean animated, int direction) {
        if (getTotalCount() == 0) {
            return;
        }
        for (OnPageScrollListener l : new ArrayList<>(listeners)) {
            l.onPageScrollStart(currentIndex, false);
        }
        show(Math.max(0, Math.min(index, getTotalCount() - 1)));
        for (OnPageScrollListener l : new ArrayList<>(listeners)) {
            l.onPageScrollEnd(currentIndex);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getTotalCount() > 0 && (shownPage == null || propsUpdated)) {
            propsUpdated = false;
            show(Math.max(0, Math.min(pendingIndex < 0 ? currentIndex : pendingIndex, getTotalCount() - 1)));
            measureChildren(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    private void show(int index) {
        pendingIndex = -1;
        View page = adapter.get(this, index);
        if (page != shownPage) {
            if (shownPage != null) {
                removeView(shownPage);
                adapter.recycle(this, currentIndex, shownPage);
            }
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            shownPage = page;
        }
        int previous = currentIndex;
        boolean first = !pageShown;
        pageShown = true;
        currentIndex = index;
        if (first || previous != index) {
            for (OnPageScrollListener l : new ArrayList<>(listeners)) {
                l.onPageChange(previous, index, first);
            }
        }
    }

    /**
     * In this stub the page does not follow the finger: only the down and up positions are
     * compared, and every touch event is consumed. The engine's pager scrolls the pages as they
     * are dragged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int total = getTotalCount();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && total > 0) {
            float delta = vertical ? event.getY() - downY : event.getX() - downX;
            int size = vertical ? getHeight() : getWidth();
            if (size > 0 && Math.abs(delta) > size / 4f) {
                boolean forward = vertical || !rtl ? delta < 0 : delta > 0;
                int target = currentIndex + (forward ? 1 : -1);
                if (loop) {
                    target = (target + total) % total;
                }
                if (target >= 0 && target < total && target != currentIndex) {
                    for (OnPageScrollListener l : new ArrayList<>(listeners)) {
                        l.onPageScrollStart(currentIndex, true);
                    }
                    show(target);
                    for (OnPageScrollListener l : new ArrayList<>(listeners)) {
                        l.onPageScrollEnd(target);
                    }
                } else if (enableBounce) {
                    for (OnPageScrollListener l : new ArrayList<>(listeners)) {
                        l.onScrollToBounce(target < 0, true);
                    }
                }
            }
        }
        return true;
    }
}
