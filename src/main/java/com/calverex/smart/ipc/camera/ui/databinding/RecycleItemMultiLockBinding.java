/*
 * Gives typed access to the recycle_item_multi_lock layout: two frame layouts, two image views,
 * two linear layouts, two text views and the root LinearLayout. inflate always delegates to bind,
 * which checks the eight children in a fixed order and only then calls the private constructor, so
 * every public field of a built binding is non-null. Since id is overwritten before each lookup,
 * the single throw after the chain can name exactly the child that broke it.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class RecycleItemMultiLockBinding implements ViewBinding {
    public final FrameLayout flLockThumb;
    public final FrameLayout flSlideTrack;
    public final ImageView ivLockBg;
    public final ImageView ivLockIcon;
    public final LinearLayout llSlideLeft;
    public final LinearLayout llSlideRight;
    private final LinearLayout rootView;
    public final TextView tvLockName;
    public final TextView tvLockStatus;

    /**
     * Private so that instances can only be made by bind after every view has been checked.
     */
    private RecycleItemMultiLockBinding(LinearLayout rootView, FrameLayout flLockThumb, FrameLayout flSlideTrack, ImageView ivLockBg, ImageView ivLockIcon, LinearLayout llSlideLeft, LinearLayout llSlideRight, TextView tvLockName, TextView tvLockStatus) {
        this.rootView = rootView;
        this.flLockThumb = flLockThumb;
        this.flSlideTrack = flSlideTrack;
        this.ivLockBg = ivLockBg;
        this.ivLockIcon = ivLockIcon;
        this.llSlideLeft = llSlideLeft;
        this.llSlideRight = llSlideRight;
        this.tvLockName = tvLockName;
        this.tvLockStatus = tvLockStatus;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static RecycleItemMultiLockBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecycleItemMultiLockBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns this layout's root rather than parent,
        // which is what bind expects; parent only supplies layout params here.
        View root = inflater.inflate(R.layout.recycle_item_multi_lock, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups stop at the first null, so later ids are not tried; a view of the wrong type ends in
     * ClassCastException at its cast instead of the missing-view error.
     */
    public static RecycleItemMultiLockBinding bind(View rootView) {
        int id = R.id.fl_lock_thumb;
        FrameLayout flLockThumb = ViewBindings.findChildViewById(rootView, id);
        if (flLockThumb != null) {
            id = R.id.fl_slide_track;
            FrameLayout flSlideTrack = ViewBindings.findChildViewById(rootView, id);
            if (flSlideTrack != null) {
                id = R.id.iv_lock_bg;
                ImageView ivLockBg = ViewBindings.findChildViewById(rootView, id);
                if (ivLockBg != null) {
                    id = R.id.iv_lock_icon;
                    ImageView ivLockIcon = ViewBindings.findChildViewById(rootView, id);
                    if (ivLockIcon != null) {
                        id = R.id.ll_slide_left;
                        LinearLayout llSlideLeft = ViewBindings.findChildViewById(rootView, id);
                        if (llSlideLeft != null) {
                            id = R.id.ll_slide_right;
                            LinearLayout llSlideRight = ViewBindings.findChildViewById(rootView, id);
                            if (llSlideRight != null) {
                                id = R.id.tv_lock_name;
                                TextView tvLockName = ViewBindings.findChildViewById(rootView, id);
                                if (tvLockName != null) {
                                    id = R.id.tv_lock_status;
                                    TextView tvLockStatus = ViewBindings.findChildViewById(rootView, id);
                                    if (tvLockStatus != null) {
                                        // rootView must be a LinearLayout here, since it is cast
                                        // rather than looked up.
                                        return new RecycleItemMultiLockBinding((LinearLayout) rootView, flLockThumb, flSlideTrack, ivLockBg, ivLockIcon, llSlideLeft, llSlideRight, tvLockName, tvLockStatus);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if fl_slide_track is absent, flLockThumb was found, id was then set to
        // R.id.fl_slide_track, and the message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
