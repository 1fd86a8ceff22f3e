/*
 * Binds the activity_device_lightning_config layout to typed fields. inflate builds the view tree
 * and hands it to bind, which looks up each required child by ID and builds the holder only when
 * all of them are found. The root is itself a RelativeLayout and serves as both rootView and
 * rlTopContainer, so those two fields hold the same object. A missing child stops binding with a
 * NullPointerException naming that ID, so any layout change must keep every looked-up ID present.
 */
package com.calverex.smart.activator.panel.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.panel.search.R;
import com.calverex.smart.activator.ui.kit.viewutil.RippleView;

public final class ActivityDeviceLightningConfigBinding implements ViewBinding {

    @NonNull
    public final Button btnComplete;

    @NonNull
    public final View llActionBarLayout;

    @NonNull
    public final RippleView mRippleView;

    @NonNull
    public final RelativeLayout rlContainer;

    @NonNull
    public final RelativeLayout rlRectContainer;

    /**
     * Same object as rlTopContainer; it is exposed only through getRootView and getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout rlTopContainer;

    @NonNull
    public final TextView tvConfigFreeTip;

    @NonNull
    public final TextView tvConfigSeeHelp;

    private ActivityDeviceLightningConfigBinding(@NonNull RelativeLayout rootView, @NonNull Button btnComplete, @NonNull View llActionBarLayout, @NonNull RippleView mRippleView, @NonNull RelativeLayout rlContainer, @NonNull RelativeLayout rlRectContainer, @NonNull RelativeLayout rlTopContainer, @NonNull TextView tvConfigFreeTip, @NonNull TextView tvConfigSeeHelp) {
        this.rootView = rootView;
        this.btnComplete = btnComplete;
        this.llActionBarLayout = llActionBarLayout;
        this.mRippleView = mRippleView;
        this.rlContainer = rlContainer;
        this.rlRectContainer = rlRectContainer;
        this.rlTopContainer = rlTopContainer;
        this.tvConfigFreeTip = tvConfigFreeTip;
        this.tvConfigSeeHelp = tvConfigSeeHelp;
    }

    /**
     * Lookups run in field order and i is reassigned before each one, so when a check fails i
     * still holds the missing ID and the exception message names it. For example, a layout without
     * tvConfigSeeHelp passes six checks and reports that ID.
     */
    @NonNull
    public static ActivityDeviceLightningConfigBinding bind(@NonNull View view) {
        int i = R.id.btnComplete;
        Button btnComplete = ViewBindings.findChildViewById(view, i);
        if(btnComplete != null) {
            i = R.id.ll_action_bar_layout;
            View llActionBarLayout = ViewBindings.findChildViewById(view, i);
            if(llActionBarLayout != null) {
                i = R.id.mRippleView;
                RippleView mRippleView = ViewBindings.findChildViewById(view, i);
                if(mRippleView != null) {
                    i = R.id.rlContainer;
                    RelativeLayout rlContainer = ViewBindings.findChildViewById(view, i);
                    if(rlContainer != null) {
                        i = R.id.rlRectContainer;
                        RelativeLayout rlRectContainer = ViewBindings.findChildViewById(view, i);
                        if(rlRectContainer != null) {
                            // Not looked up: the root view is cast directly. A root that is not a
                            // RelativeLayout fails with ClassCastException instead of the
                            // missing-view message, and only after the five lookups above succeed.
                            RelativeLayout rlTopContainer = (RelativeLayout)view;
                            i = R.id.tvConfigFreeTip;
                            TextView tvConfigFreeTip = ViewBindings.findChildViewById(view, i);
                            if(tvConfigFreeTip != null) {
                                i = R.id.tvConfigSeeHelp;
                                TextView tvConfigSeeHelp = ViewBindings.findChildViewById(view, i);
                                if(tvConfigSeeHelp != null) {
                                    return new ActivityDeviceLightningConfigBinding(rlTopContainer, btnComplete, llActionBarLayout, mRippleView, rlContainer, rlRectContainer, rlTopContainer, tvConfigFreeTip, tvConfigSeeHelp);
                                }

                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }

    @NonNull
    public static ActivityDeviceLightningConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityDeviceLightningConfigBinding.inflate(inflater, null, false);
    }

    @NonNull
    @Override  // androidx.viewbinding.ViewBinding
    public View getRoot() {
        // Widens the RelativeLayout root to the View type that the ViewBinding interface requires.
        return this.getRootView();
    }

    @NonNull
    public static ActivityDeviceLightningConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the parent only supplies layout params. The view
        // is then added by hand, which requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_device_lightning_config, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }

        return ActivityDeviceLightningConfigBinding.bind(root);
    }

    @NonNull
    public RelativeLayout getRootView() {
        return this.rootView;
    }
}
