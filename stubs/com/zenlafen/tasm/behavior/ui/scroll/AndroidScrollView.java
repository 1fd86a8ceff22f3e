/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the Android view of a
 * scroll-view element, with the members the project's scroll view uses. Its content view holds the
 * child elements' views at the boxes the engine gives them; a drag along the enabled axis scrolls
 * the content within its size (no fling), and every change of offset is told to the scroll
 * listeners.
 */
package com.zenlafen.tasm.behavior.ui.scroll;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AndroidScrollView extends FrameLayout {
    public interface OnScrollListener {
        void onScrollStart();

        /**
         * Nothing in this stub ever calls onFling or onScrollStateChanged, while the engine's own
         * scroll view reports flings and changes of scroll state through them.
         */
        void onFling(int velocity);

        void onScrollStateChanged(int state);

        void onScrollStop();

        void onScrollChanged(int lastScrollX, int lastScrollY, int x, int y);
    }

    /** Keeps its children where the engine laid them out; its size is their extent. */
    private static class ContentView extends LinearLayout {
        ContentView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            for (int i = 0; i < getChildCount(); i++) {
                width = Math.max(width, getChildAt(i).getRight());
                height = Math.max(height, getChildAt(i).getBottom());
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.layout(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            }
        }
    }

    private final List<OnScrollListener> listeners = new ArrayList<>();
    private final LinearLayout content;
    boolean horizontal;
    boolean enableScroll = true;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public AndroidScrollView(Context context) {
        super(context);
        content = new ContentView(context);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public LinearLayout getLinearLayout() {
        return content;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        listeners.add(listener);
    }

    public int getContentWidth() {
        int width = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            width = Math.max(width, content.getChildAt(i).getRight());
        }
        return width;
    }

    public int getContentHeight() {
        int height = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            height = Math.max(height, content.getChildAt(i).getBottom());
        }
        return height;
    }

    public int getRealScrollX() {
        return getScrollX();
    }

    public int getRealScrollY() {
        return getScrollY();
    }

    /** Scrolls to the offsets, kept within the content (no animation here). */
    public void setScrollTo(int x, int y, boolean smooth) {
        scrollTo(Math.max(0, Math.min(x, getContentWidth() - getWidth())),
                Math.max(0, Math.min(y, getContentHeight() - getHeight())));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : new ArrayList<>(listeners)) {
            listener.onScrollChanged(oldl, oldt, l, t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!enableScroll) {
                    return false;
                }
                if (!dragging) {
                    dragging = true;
                    for (OnScrollListener listener : new ArrayList<>(listeners)) {
                        listener.onScrollStart();
                    }
                }
                int dx = horizontal ? (int) (lastX - event.getX()) : 0;
                int dy = horizontal ? 0 : (int) (lastY - event.getY());
                lastX = event.getX();
                lastY = event.getY();
                setScrollTo(getScrollX() + dx, getScrollY() + dy, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    for (OnScrollListener listener : new ArrayList<>(listeners)) {
                        listener.onScrollStop();
                    }
                }
                return true;
            default:
                return false;
        }
    }
}
