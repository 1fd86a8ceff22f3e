/*
 * Binds the config_activity_sub_device_config_search layout to typed fields for a RelativeLayout
 * screen with a completion button, a ripple view, nested containers and two tip texts. inflate
 * builds the tree detached and passes it to bind, which resolves seven children by ID and builds
 * the holder only when none is missing. The root doubles as rlTopContainer and rootView, so both
 * fields refer to one object. A missing child throws a NullPointerException carrying that child's
 * resource name.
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

public final class ConfigActivitySubDeviceConfigSearchBinding implements ViewBinding {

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
     * Private alias of rlTopContainer, read through getRootView and getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout rlTopContainer;

    @NonNull
    public final TextView tvConfigFreeTip;

    @NonNull
    public final TextView tvConfigSeeHelp;

    private ConfigActivitySubDeviceConfigSearchBinding(@NonNull RelativeLayout rootView, @NonNull Button btnComplete, @NonNull View llActionBarLayout, @NonNull RippleView mRippleView, @NonNull RelativeLayout rlContainer, @NonNull RelativeLayout rlRectContainer, @NonNull RelativeLayout rlTopContainer, @NonNull TextView tvConfigFreeTip, @NonNull TextView tvConfigSeeHelp) {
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

    @NonNull
    public static ConfigActivitySubDeviceConfigSearchBinding bind(@NonNull View view) {
        // The lookups are nested, so the first null ends binding. i is reassigned before each
        // lookup so the exception names the failed ID: if rlContainer is absent, three lookups
        // pass and the message reports rlContainer.
        int i = R.id.btnComplete;
        // Each result is cast to the field type, so a view with the right ID but the wrong class
        // raises ClassCastException, not the missing-view error.
        Button btnComplete = (Button)ViewBindings.findChildViewById(view, i);
        if(btnComplete != null) {
            i = R.id.ll_action_bar_layout;
            View llActionBarLayout = ViewBindings.findChildViewById(view, i);
            if(llActionBarLayout != null) {
                i = R.id.mRippleView;
                RippleView mRippleView = (RippleView)ViewBindings.findChildViewById(view, i);
                if(mRippleView != null) {
                    i = R.id.rlContainer;
                    RelativeLayout rlContainer = (RelativeLayout)ViewBindings.findChildViewById(view, i);
                    if(rlContainer != null) {
                        i = R.id.rlRectContainer;
                        RelativeLayout rlRectContainer = (RelativeLayout)ViewBindings.findChildViewById(view, i);
                        if(rlRectContainer != null) {
                            // Taken from the root by cast and not by lookup, so it is never
                            // null-checked. It is reached only after the first five lookups
                            // succeed.
                            RelativeLayout rlTopContainer = (RelativeLayout)view;
                            i = R.id.tvConfigFreeTip;
                            TextView tvConfigFreeTip = (TextView)ViewBindings.findChildViewById(view, i);
                            if(tvConfigFreeTip != null) {
                                i = R.id.tvConfigSeeHelp;
                                TextView tvConfigSeeHelp = (TextView)ViewBindings.findChildViewById(view, i);
                                if(tvConfigSeeHelp != null) {
                                    return new ConfigActivitySubDeviceConfigSearchBinding(rlTopContainer, btnComplete, llActionBarLayout, mRippleView, rlContainer, rlRectContainer, rlTopContainer, tvConfigFreeTip, tvConfigSeeHelp);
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
    public static ConfigActivitySubDeviceConfigSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root unattached.
        return ConfigActivitySubDeviceConfigSearchBinding.inflate(inflater, null, false);
    }

    @NonNull
    @Override  // androidx.viewbinding.ViewBinding
    public View getRoot() {
        // Returns the same RelativeLayout as getRootView, typed as View for the ViewBinding
        // contract.
        return this.getRootView();
    }

    @NonNull
    public static ConfigActivitySubDeviceConfigSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always false here, so the inflater uses parent only for layout params.
        // The manual addView below then requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.config_activity_sub_device_config_search, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }

        return ConfigActivitySubDeviceConfigSearchBinding.bind(root);
    }

    @NonNull
    public RelativeLayout getRootView() {
        return this.rootView;
    }
}
