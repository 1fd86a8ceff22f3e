/*
 * Binds the activity_scan_config_find_device layout, a RelativeLayout root with an action bar view
 * and a device RecyclerView, to typed fields. inflate builds the tree and delegates to bind, which
 * checks both children in order and throws a NullPointerException naming the first one not found.
 */
package com.calverex.smart.activator.panel.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.panel.search.R;

public final class ActivityScanConfigFindDeviceBinding implements ViewBinding {

    @NonNull
    public final View llActionBarLayout;

    @NonNull
    public final RecyclerView rvRecyclerDevs;

    @NonNull
    private final RelativeLayout rootView;

    private ActivityScanConfigFindDeviceBinding(@NonNull RelativeLayout rootView, @NonNull View llActionBarLayout, @NonNull RecyclerView rvRecyclerDevs) {
        this.rootView = rootView;
        this.llActionBarLayout = llActionBarLayout;
        this.rvRecyclerDevs = rvRecyclerDevs;
    }

    @NonNull
    public static ActivityScanConfigFindDeviceBinding bind(@NonNull View view) {
        // i is updated before each lookup so the throw reports the ID that failed. If
        // ll_action_bar_layout is missing, rv_recycler_devs is never searched.
        int i = R.id.ll_action_bar_layout;
        View llActionBarLayout = ViewBindings.findChildViewById(view, i);
        if(llActionBarLayout != null) {
            i = R.id.rv_recycler_devs;
            RecyclerView rvRecyclerDevs = (RecyclerView)ViewBindings.findChildViewById(view, i);
            if(rvRecyclerDevs != null) {
                // The root is cast without a lookup, so a root of another type throws
                // ClassCastException once both children are found.
                return new ActivityScanConfigFindDeviceBinding(((RelativeLayout)view), llActionBarLayout, rvRecyclerDevs);
            }

        }

        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }

    @NonNull
    public static ActivityScanConfigFindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityScanConfigFindDeviceBinding.inflate(inflater, null, false);
    }

    @NonNull
    @Override  // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.getRootView();
    }

    @NonNull
    public static ActivityScanConfigFindDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root itself. When attachToParent is true the root is
        // added to parent, which must then be non-null.
        View root = inflater.inflate(R.layout.activity_scan_config_find_device, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }

        return ActivityScanConfigFindDeviceBinding.bind(root);
    }

    @NonNull
    public RelativeLayout getRootView() {
        return this.rootView;
    }
}
