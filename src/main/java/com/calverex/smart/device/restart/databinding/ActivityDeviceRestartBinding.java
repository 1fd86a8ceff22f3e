/*
 * Holds typed references to the views of the activity_device_restart layout: its LinearLayout
 * root, the action bar and two AdaptiveItemView rows. Both inflate overloads end in bind, which
 * can also take an already inflated root; bind resolves every view and fails fast when one is
 * missing.
 */
package com.calverex.smart.device.restart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.device.restart.R;
import com.calverex.smart.uispecs.component.AdaptiveItemView;

public final class ActivityDeviceRestartBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View actionBarLayout;

    @NonNull
    public final AdaptiveItemView rlImmediatelyRestart;

    @NonNull
    public final AdaptiveItemView rlTimerRestart;

    private ActivityDeviceRestartBinding(@NonNull LinearLayout rootView, @NonNull View actionBarLayout,
            @NonNull AdaptiveItemView rlImmediatelyRestart, @NonNull AdaptiveItemView rlTimerRestart) {
        this.rootView = rootView;
        this.actionBarLayout = actionBarLayout;
        this.rlImmediatelyRestart = rlImmediatelyRestart;
        this.rlTimerRestart = rlTimerRestart;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and is not
     * attached anywhere.
     */
    @NonNull
    public static ActivityDeviceRestartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceRestartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // A parent passed with attachToRoot false only supplies layout params; attaching happens
        // on the next line, and attachToParent true with a null parent throws there.
        View root = inflater.inflate(R.layout.activity_device_restart, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceRestartBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup searches the views below rootView and, if absent, throws
        // NullPointerException with the resource name of the id just assigned, so the message
        // names the first missing view.
        View actionBarLayout = ViewBindings.findChildViewById(rootView, id = R.id.action_bar_layout);
        if (actionBarLayout == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        AdaptiveItemView rlImmediatelyRestart = ViewBindings.findChildViewById(rootView, id = R.id.rlImmediatelyRestart);
        if (rlImmediatelyRestart == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        AdaptiveItemView rlTimerRestart = ViewBindings.findChildViewById(rootView, id = R.id.rlTimerRestart);
        if (rlTimerRestart == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        // The cast requires the layout root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        return new ActivityDeviceRestartBinding((LinearLayout) rootView, actionBarLayout, rlImmediatelyRestart, rlTimerRestart);
    }
}
