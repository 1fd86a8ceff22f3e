/*
 * Binds the config_activity_device_config_help layout, a LinearLayout root with a back ImageView,
 * a toolbar title and a RecyclerView, to typed fields. bind checks the three children in order and
 * throws a NullPointerException naming the first missing ID; inflate creates the tree and
 * delegates to bind.
 */
package com.calverex.smart.activator.panel.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.panel.search.R;

public final class ConfigActivityDeviceConfigHelpBinding implements ViewBinding {

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView rv;

    /**
     * Same object as the public rootView field. Both receive the cast root in bind, and
     * getRootView returns this one.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView toolbarTitle;

    private ConfigActivityDeviceConfigHelpBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView ivBack, @NonNull LinearLayout rootView, @NonNull RecyclerView rv, @NonNull TextView toolbarTitle) {
        this.rootLayout = rootLayout;
        this.ivBack = ivBack;
        this.rootView = rootView;
        this.rv = rv;
        this.toolbarTitle = toolbarTitle;
    }

    @NonNull
    public static ConfigActivityDeviceConfigHelpBinding bind(@NonNull View view) {
        int i = R.id.iv_back;
        ImageView ivBack = (ImageView)ViewBindings.findChildViewById(view, i);
        if(ivBack != null) {
            // Cast before the remaining lookups, so a root that is not a LinearLayout fails with
            // ClassCastException after iv_back is found but before rv and toolbar_title are
            // checked.
            LinearLayout rootView = (LinearLayout)view;
            i = R.id.rv;
            RecyclerView rv = (RecyclerView)ViewBindings.findChildViewById(view, i);
            if(rv != null) {
                i = R.id.toolbar_title;
                TextView toolbarTitle = (TextView)ViewBindings.findChildViewById(view, i);
                if(toolbarTitle != null) {
                    return new ConfigActivityDeviceConfigHelpBinding(rootView, ivBack, rootView, rv, toolbarTitle);
                }
            }

        }

        // Reached when any lookup returns null. i still holds the ID of that lookup, which is
        // resolved to its resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }

    @NonNull
    public static ConfigActivityDeviceConfigHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return ConfigActivityDeviceConfigHelpBinding.inflate(inflater, null, false);
    }

    @NonNull
    @Override  // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.getRootView();
    }

    @NonNull
    public static ConfigActivityDeviceConfigHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand only when attachToParent is true, in which case
        // parent must be non-null.
        View root = inflater.inflate(R.layout.config_activity_device_config_help, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }

        return ConfigActivityDeviceConfigHelpBinding.bind(root);
    }

    @NonNull
    public LinearLayout getRootView() {
        return this.rootLayout;
    }
}
