/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the class of the same
 * name that the project's element tags (com.zenlafen.xelement) build on, with the members they use.
 */
package com.zenlafen.tasm.behavior.ui;

import android.content.Context;
import android.view.View;

import com.zenlafen.tasm.behavior.LynxContext;

/**
 * An element drawn by an Android view of its own: the engine makes the view once
 * ({@link #initialize}) after it makes the element, before it sets the attributes.
 */
public abstract class LynxUI<T extends View> extends LynxBaseUI {
    /** Set by {@link #initialize} before the engine uses the element (as the engine's is). */
    @androidx.annotation.NonNull
    protected T mView;

    public LynxUI(LynxContext context, Object params) {
        super(context, params);
    }

    public LynxUI(LynxContext context) {
        this(context, null);
    }

    /** The element's view; an element made with parameters may make it from them instead. */
    protected T createView(Context context) {
        return null;
    }

    /** The element's view, made with the element's parameters (by default without them). */
    protected T createView(Context context, Object params) {
        return createView(context);
    }

    /** Makes the element's view (once). */
    public void initialize() {
        if (mView == null) {
            mView = createView(mContext, mParams);
        }
    }

    public T getView() {
        return mView;
    }

    @Override
    public void updateLayout(int left, int top, int width, int height) {
        if (mView != null) {
            mView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            mView.layout(left, top, left + width, top + height);
        }
        super.updateLayout(left, top, width, height);
    }

    public void invalidate() {
        if (mView != null) {
            mView.invalidate();
        }
    }

    public void requestLayout() {
        if (mView != null) {
            mView.requestLayout();
        }
    }
}
