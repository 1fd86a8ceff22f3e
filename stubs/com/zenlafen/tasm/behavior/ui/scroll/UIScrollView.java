/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the scroll-view element
 * that the project's scroll view (com.zenlafen.xelement.scrollview) builds on, with the members it
 * uses. Its children's views go into the content view; each change of offset sends "scroll" and,
 * within the upper or lower threshold of an end, "scrolltoupper" or "scrolltolower".
 */
package com.zenlafen.tasm.behavior.ui.scroll;

import android.content.Context;
import android.view.View;

import com.zenlafen.react.bridge.Callback;
import com.zenlafen.react.bridge.ReadableMap;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.LynxUIMethod;
import com.zenlafen.tasm.behavior.ui.LynxBaseUI;
import com.zenlafen.tasm.behavior.ui.LynxUI;
import com.zenlafen.tasm.behavior.ui.UIGroup;
import com.zenlafen.tasm.event.LynxDetailEvent;

import java.util.HashMap;
import java.util.Map;

public class UIScrollView extends UIGroup<AndroidScrollView> {
    private int upperThreshold;
    private int lowerThreshold;
    private boolean enableNestedScroll;
    private boolean enableNewNested;
    private boolean blockDescendantFocusability;
    private boolean forbidFlingFocusChange;
    private boolean forceCanScroll;
    private String touchSlop;
    private boolean enableNewBounce;
    private boolean preferenceConsumeGesture;

    public UIScrollView(LynxContext context) {
        super(context);
    }

    @Override
    protected AndroidScrollView createView(Context context) {
        AndroidScrollView view = new AndroidScrollView(context);
        view.addOnScrollListener(new AndroidScrollView.OnScrollListener() {
            @Override
            public void onScrollStart() {
            }

            @Override
            public void onFling(int velocity) {
            }

            @Override
            public void onScrollStateChanged(int state) {
            }

            @Override
            public void onScrollStop() {
            }

            @Override
            public void onScrollChanged(int lastScrollX, int lastScrollY, int x, int y) {
                onScrolled(lastScrollX, lastScrollY, x, y);
            }
        });
        return view;
    }

    private void onScrolled(int oldX, int oldY, int x, int y) {
        sendCustomEvent(x, y, oldX, oldY, "scroll");
        int offset = mView.horizontal ? x : y;
        int old = mView.horizontal ? oldX : oldY;
        int range = getScrollRange();
        if (offset < old && offset <= upperThreshold) {
            sendCustomEvent(x, y, oldX, oldY, "scrolltoupper");
        } else if (offset > old && offset >= range - lowerThreshold) {
            sendCustomEvent(x, y, oldX, oldY, "scrolltolower");
        }
    }

    /** Sends a scroll event of the name with the offsets (in pixels) and the content size. */
    public void sendCustomEvent(int x, int y, int oldX, int oldY, String eventName) {
        LynxDetailEvent event = new LynxDetailEvent(getSign(), eventName);
        event.addDetail("scrollLeft", x);
        event.addDetail("scrollTop", y);
        event.addDetail("deltaX", x - oldX);
        event.addDetail("deltaY", y - oldY);
        event.addDetail("scrollWidth", mView.getContentWidth());
        event.addDetail("scrollHeight", mView.getContentHeight());
        getLynxContext().getEventEmitter().sendCustomEvent(event);
    }

    /** How far the content scrolls along the axis. */
    public int getScrollRange() {
        return Math.max(0, mView.horizontal ? mView.getContentWidth() - mView.getWidth()
                : mView.getContentHeight() - mView.getHeight());
    }

    public int getMemberScrollX() {
        return mView.getRealScrollX();
    }

    public int getMemberScrollY() {
        return mView.getRealScrollY();
    }

    /** The outermost Android view of the element (here the scroll view itself). */
    public View getRealParentView() {
        return mView;
    }

    public void onInvalidate() {
    }

    @Override
    public void insertView(LynxUI<?> child) {
        if (child != null && mView != null && child.getView() != null) {
            mView.getLinearLayout().addView(child.getView());
        }
    }

    @Override
    public void removeView(LynxBaseUI child) {
        if (child instanceof LynxUI && mView != null) {
            mView.getLinearLayout().removeView(((LynxUI<?>) child).getView());
        }
    }

    public void setScrollX(boolean enabled) {
        if (enabled) {
            mView.horizontal = true;
        }
    }

    public void setScrollY(boolean enabled) {
        if (enabled) {
            mView.horizontal = false;
        }
    }

    public void setEnableScroll(boolean enabled) {
        mView.enableScroll = enabled;
    }

    public void setScrollBarEnable(boolean enabled) {
        mView.setVerticalScrollBarEnabled(enabled);
    }

    public void setUpperThreshole(int value) {
        upperThreshold = value;
    }

    public void setLowerThreshole(int value) {
        lowerThreshold = value;
    }

    /**
     * These setters, down to setPreferenceConsumeGesture, only store the value in a field that
     * nothing here reads. So this stub turns on no nested scrolling, unlike the engine's scroll
     * view, where the nested-scroll attribute reaches the view.
     */
    public void setEnableNestedScroll(boolean value) {
        enableNestedScroll = value;
    }

    public void setEnableNewNested(boolean value) {
        enableNewNested = value;
    }

    public void setBlockDescendantFocusability(boolean value) {
        blockDescendantFocusability = value;
    }

    public void setForbidFlingFocusChange(boolean value) {
        forbidFlingFocusChange = value;
    }

    public void setForceCanScroll(boolean value) {
        forceCanScroll = value;
    }

    public void setTouchSlop(String value) {
        touchSlop = value;
    }

    public void setEnableNewBounce(boolean value) {
        enableNewBounce = value;
    }

    public void setPreferenceConsumeGesture(boolean value) {
        preferenceConsumeGesture = value;
    }

    /** {offset}: scrolls to the offset (pixels) along the axis. */
    @LynxUIMethod
    public void scrollTo(ReadableMap params, Callback callback) {
        int offset = params != null && params.hasKey("offset") ? (int) params.getDouble("offset") : 0;
        mView.setScrollTo(mView.horizontal ? offset : mView.getRealScrollX(), mView.horizontal ? mView.getRealScrollY() : offset, false);
        if (callback != null) {
            callback.invoke(0);
        }
    }

    /** {offset}: scrolls by the offset (pixels) along the axis. */
    @LynxUIMethod
    public void scrollBy(ReadableMap params, Callback callback) {
        int offset = params != null && params.hasKey("offset") ? (int) params.getDouble("offset") : 0;
        mView.setScrollTo(mView.getRealScrollX() + (mView.horizontal ? offset : 0),
                mView.getRealScrollY() + (mView.horizontal ? 0 : offset), false);
        if (callback != null) {
            callback.invoke(0);
        }
    }

    /** No timed scrolling here. */
    @LynxUIMethod
    public void autoScroll(ReadableMap params) {
    }

    @LynxUIMethod
    public void getScrollInfo(Callback callback) {
        if (callback != null) {
            Map<String, Object> info = new HashMap<>();
            info.put("scrollX", mView.getRealScrollX());
            info.put("scrollY", mView.getRealScrollY());
            callback.invoke(0, info);
        }
    }
}
