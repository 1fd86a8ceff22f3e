/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the class of the same
 * name that the project's element tags (com.zenlafen.xelement) build on, with the members they use.
 */
package com.zenlafen.tasm.behavior.ui;

import android.view.ViewGroup;

import com.zenlafen.tasm.behavior.LynxContext;

/** An element whose view holds the views of its child elements. */
public abstract class UIGroup<T extends ViewGroup> extends LynxUI<T> {
    public UIGroup(LynxContext context, Object params) {
        super(context, params);
    }

    public UIGroup(LynxContext context) {
        this(context, null);
    }

    /** Whether the group lays its children out itself rather than at the engine's boxes. */
    public boolean needCustomLayout() {
        return false;
    }

    @Override
    public void insertChild(LynxBaseUI child, int index) {
        super.insertChild(child, index);
        if (child instanceof LynxUI) {
            insertView((LynxUI<?>) child);
        }
    }

    /** Whether children may be drawn into this element's view without views of their own. */
    public boolean canHaveFlattenChild() {
        return true;
    }

    @Override
    public void removeChild(LynxBaseUI child) {
        if (onRemoveChild(child)) {
            removeView(child);
        }
    }

    /** Takes a removed child element's view off this element's view. */
    public void removeView(LynxBaseUI child) {
        if (child instanceof LynxUI && mView != null && ((LynxUI<?>) child).getView() != null) {
            mView.removeView(((LynxUI<?>) child).getView());
        }
    }

    /** Adds a child element's view to this element's view, in the element order. */
    public void insertView(LynxUI<?> child) {
        if (child == null || mView == null || child.getView() == null) {
            return;
        }
        int index = 0;
        for (LynxBaseUI sibling : mChildren) {
            if (sibling == child) {
                break;
            }
            if (sibling instanceof LynxUI && ((LynxUI<?>) sibling).getView() != null
                    && ((LynxUI<?>) sibling).getView().getParent() == mView) {
                index++;
            }
        }
        mView.addView(child.getView(), Math.min(index, mView.getChildCount()));
    }

    public void insertChildWhenRebuildView(LynxBaseUI child) {
        if (child instanceof LynxUI) {
            insertView((LynxUI<?>) child);
        }
    }
}
