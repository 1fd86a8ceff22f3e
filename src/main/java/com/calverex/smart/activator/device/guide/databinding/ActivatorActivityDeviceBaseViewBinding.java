/*
 * Binds the base device-view layout: a LinearLayout root with a FrameLayout child and a toolbar
 * child. Callers either inflate through inflate or pass an existing view to bind. Either way, both
 * children must be present, or bind throws before any instance is built.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorActivityDeviceBaseViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout rlMain;

    @NonNull
    public final ThingCommonToolbar toolbar;

    private ActivatorActivityDeviceBaseViewBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout rlMain, @NonNull ThingCommonToolbar toolbar) {
        this.rootView = rootView;
        this.rlMain = rlMain;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivatorActivityDeviceBaseViewBinding inflate(
            @NonNull LayoutInflater inflater) {
        // The single-argument form inflates the root detached and without layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivatorActivityDeviceBaseViewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activator_activity_device_base_view, parent, false);
        if (attachToParent) {
            // Attaching here, after inflating with attach set to false, lets bind run on the new
            // root; inflating with attach true would have returned the parent instead.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivatorActivityDeviceBaseViewBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing ID is reported below.
        int id;
        missingId: {
            // Lookups run in field order, with rl_main checked before toolbar, so if both are
            // missing the message names rl_main.
            id = R.id.rl_main;
            FrameLayout rlMain = ViewBindings.findChildViewById(rootView, id);
            if (rlMain == null) {
                break missingId;
            }

            id = R.id.toolbar;
            ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded, so both child fields are non-null; the
            // cast requires a LinearLayout root.
            return new ActivatorActivityDeviceBaseViewBinding((LinearLayout) rootView, rlMain, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
