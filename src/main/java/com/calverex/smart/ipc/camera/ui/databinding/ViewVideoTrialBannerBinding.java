/*
 * Binds the view_video_trial_banner layout into a parent: inflate adds the layout's views straight
 * into the given parent, then bind checks the six required children against that parent. Unlike
 * the other holders here, the root is the caller's parent, typed only as View, and there is no
 * inflate overload without a parent.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class ViewVideoTrialBannerBinding {
    public final TextView btnVideoTrialActivate;
    public final LinearLayout llVideoTrialBannerContent;
    public final LinearLayout llVideoTrialStatus;
    /**
     * Typed as View with no cast in bind, so any container can serve as root; after inflate it is
     * the parent passed in.
     */
    private final View rootView;
    public final TextView tvVideoTrialMinutes;
    public final TextView tvVideoTrialStatusPrefix;
    public final TextView tvVideoTrialSuffix;

    private ViewVideoTrialBannerBinding(View rootView, TextView btnVideoTrialActivate, LinearLayout llVideoTrialBannerContent, LinearLayout llVideoTrialStatus, TextView tvVideoTrialMinutes, TextView tvVideoTrialStatusPrefix, TextView tvVideoTrialSuffix) {
        this.rootView = rootView;
        this.btnVideoTrialActivate = btnVideoTrialActivate;
        this.llVideoTrialBannerContent = llVideoTrialBannerContent;
        this.llVideoTrialStatus = llVideoTrialStatus;
        this.tvVideoTrialMinutes = tvVideoTrialMinutes;
        this.tvVideoTrialStatusPrefix = tvVideoTrialStatusPrefix;
        this.tvVideoTrialSuffix = tvVideoTrialSuffix;
    }

    public View getRoot() {
        return this.rootView;
    }

    /**
     * id tracks the child being checked, so the message names the first one missing, e.g.
     * tv_video_trial_minutes if both layouts are present but the minutes text yields null, leaving
     * the prefix and suffix untried.
     */
    public static ViewVideoTrialBannerBinding bind(View rootView) {
        int id = R.id.btn_video_trial_activate;
        TextView btnVideoTrialActivate = ViewBindings.findChildViewById(rootView, id);
        if (btnVideoTrialActivate != null) {
            id = R.id.ll_video_trial_banner_content;
            LinearLayout llVideoTrialBannerContent = ViewBindings.findChildViewById(rootView, id);
            if (llVideoTrialBannerContent != null) {
                id = R.id.ll_video_trial_status;
                LinearLayout llVideoTrialStatus = ViewBindings.findChildViewById(rootView, id);
                if (llVideoTrialStatus != null) {
                    id = R.id.tv_video_trial_minutes;
                    TextView tvVideoTrialMinutes = ViewBindings.findChildViewById(rootView, id);
                    if (tvVideoTrialMinutes != null) {
                        id = R.id.tv_video_trial_status_prefix;
                        TextView tvVideoTrialStatusPrefix = ViewBindings.findChildViewById(rootView, id);
                        if (tvVideoTrialStatusPrefix != null) {
                            id = R.id.tv_video_trial_suffix;
                            TextView tvVideoTrialSuffix = ViewBindings.findChildViewById(rootView, id);
                            if (tvVideoTrialSuffix != null) {
                                return new ViewVideoTrialBannerBinding(rootView, btnVideoTrialActivate, llVideoTrialBannerContent, llVideoTrialStatus, tvVideoTrialMinutes, tvVideoTrialStatusPrefix, tvVideoTrialSuffix);
                            }
                        }
                    }
                }
            }
        }
        // Converts the failing ID to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ViewVideoTrialBannerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Checked up front because the views are added into parent and parent then becomes the
        // bound root; a null here would leave nothing to add to.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent and returns it, so the return value is not
        // needed and bind runs on parent.
        inflater.inflate(R.layout.view_video_trial_banner, parent);
        return bind(parent);
    }
}
