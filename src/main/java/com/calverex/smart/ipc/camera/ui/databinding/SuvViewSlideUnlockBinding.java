/*
 * Gives typed access to the suv_view_slide_unlock layout: a ConstraintLayout named clThumb, three
 * image views, a text view and the root ConstraintLayout. Either inflate overload ends in bind,
 * which requires all five children, checked in order, before it calls the private constructor, so
 * no field of a built binding is null.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class SuvViewSlideUnlockBinding implements ViewBinding {
    /**
     * Reached through its own id lookup in bind, unlike the root, which bind only casts.
     */
    public final ConstraintLayout clThumb;
    public final ImageView ivShadow;
    public final ImageView ivThumb;
    public final ImageView ivThumbBg;
    private final ConstraintLayout rootView;
    public final TextView tvTip;

    private SuvViewSlideUnlockBinding(ConstraintLayout rootView, ConstraintLayout clThumb, ImageView ivShadow, ImageView ivThumb, ImageView ivThumbBg, TextView tvTip) {
        this.rootView = rootView;
        this.clThumb = clThumb;
        this.ivShadow = ivShadow;
        this.ivThumb = ivThumb;
        this.ivThumbBg = ivThumbBg;
        this.tvTip = tvTip;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static SuvViewSlideUnlockBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SuvViewSlideUnlockBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is this layout's root, not parent, which is
        // what bind needs.
        View root = inflater.inflate(R.layout.suv_view_slide_unlock, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A failed lookup skips every later one; a found view of the wrong type ends in
     * ClassCastException instead of the missing-view error.
     */
    public static SuvViewSlideUnlockBinding bind(View rootView) {
        int id = R.id.cl_thumb;
        ConstraintLayout clThumb = ViewBindings.findChildViewById(rootView, id);
        if (clThumb != null) {
            id = R.id.iv_shadow;
            ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
            if (ivShadow != null) {
                id = R.id.iv_thumb;
                ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
                if (ivThumb != null) {
                    id = R.id.iv_thumb_bg;
                    ImageView ivThumbBg = ViewBindings.findChildViewById(rootView, id);
                    if (ivThumbBg != null) {
                        id = R.id.tv_tip;
                        TextView tvTip = ViewBindings.findChildViewById(rootView, id);
                        if (tvTip != null) {
                            return new SuvViewSlideUnlockBinding((ConstraintLayout) rootView, clThumb, ivShadow, ivThumb, ivThumbBg, tvTip);
                        }
                    }
                }
            }
        }
        // id still holds the last id tried, so the message names the child whose lookup returned
        // null, for example iv_thumb_bg when only that one is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
