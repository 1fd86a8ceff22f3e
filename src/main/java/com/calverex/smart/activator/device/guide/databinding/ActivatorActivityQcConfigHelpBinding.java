/*
 * Binds the qc config help layout, a RelativeLayout root with an action bar view and two help text
 * views. bind looks up three children by ID and also exposes the root itself through a public
 * field, so callers can reach it either from that field or from getRoot. Any missing child makes
 * bind throw before an instance is built.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;

public final class ActivatorActivityQcConfigHelpBinding implements ViewBinding {
    /**
     * Backs getRoot; bind sets this field and the public rootView field from the same view.
     */
    @NonNull
    private final RelativeLayout rootView_;

    @NonNull
    public final View llActionBarLayout;

    /**
     * Holds the root under the layout's own ID name, so it is the same object that getRoot
     * returns.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView tvHelpContent;

    @NonNull
    public final TextView tvHelpTitle;

    private ActivatorActivityQcConfigHelpBinding(@NonNull RelativeLayout rootView_,
            @NonNull View llActionBarLayout, @NonNull RelativeLayout rootView,
            @NonNull TextView tvHelpContent, @NonNull TextView tvHelpTitle) {
        this.rootView_ = rootView_;
        this.llActionBarLayout = llActionBarLayout;
        this.rootView = rootView;
        this.tvHelpContent = tvHelpContent;
        this.tvHelpTitle = tvHelpTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static ActivatorActivityQcConfigHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivatorActivityQcConfigHelpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activator_activity_qc_config_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivatorActivityQcConfigHelpBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing ID is reported below.
        int id;
        missingId: {
            id = R.id.ll_action_bar_layout;
            View llActionBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (llActionBarLayout == null) {
                break missingId;
            }

            // The root is taken by a cast rather than a lookup, because the child lookup searches
            // below the root and would not return the root itself.
            RelativeLayout rootView_ = (RelativeLayout) rootView;

            id = R.id.tv_help_content;
            TextView tvHelpContent = ViewBindings.findChildViewById(rootView, id);
            if (tvHelpContent == null) {
                break missingId;
            }

            id = R.id.tv_help_title;
            TextView tvHelpTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvHelpTitle == null) {
                break missingId;
            }

            // rootView is passed twice, once for getRoot and once as the named field, so both
            // refer to one object.
            return new ActivatorActivityQcConfigHelpBinding((RelativeLayout) rootView,
                    llActionBarLayout, rootView_, tvHelpContent, tvHelpTitle);
        }
        // For example, if tv_help_content is missing, the action bar lookup has already passed, id
        // holds tv_help_content's ID, and its resource name fills the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
