/*
 * Binds the activator_wifi_change_config_way_item_popup_window layout, a ConstraintLayout root
 * with one ImageView and two TextViews, to typed fields. The inflate overloads inflate that
 * layout, add it to a parent only when asked, and pass it to bind. bind looks up each child by id
 * in a fixed order and builds the binding only when all are found. A missing child ends in a
 * NullPointerException that names its resource.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;

public final class ActivatorWifiChangeConfigWayItemPopupWindowBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivHook;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTitle;

    private ActivatorWifiChangeConfigWayItemPopupWindowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHook, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivHook = ivHook;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ActivatorWifiChangeConfigWayItemPopupWindowBinding bind(@NonNull View view) {
        // the id of the view being looked up, reported if it is missing
        int id = R.id.ivHook;
        // findChildViewById searches below the given view, so the root itself is never matched. A
        // null result skips every later lookup and falls through to the throw.
        ImageView ivHook = ViewBindings.findChildViewById(view, id);
        if (ivHook != null) {
            id = R.id.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(view, id);
            if (tvDesc != null) {
                id = R.id.tvTitle;
                TextView tvTitle = ViewBindings.findChildViewById(view, id);
                if (tvTitle != null) {
                    // The cast assumes the root is a ConstraintLayout. Any other root type fails
                    // here with a ClassCastException, after all three children were found.
                    return new ActivatorWifiChangeConfigWayItemPopupWindowBinding((ConstraintLayout) view, ivHook, tvDesc, tvTitle);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivatorWifiChangeConfigWayItemPopupWindowBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivatorWifiChangeConfigWayItemPopupWindowBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.activator_wifi_change_config_way_item_popup_window, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public ConstraintLayout getRootView() {
        // Returns the same object as getRoot, typed as ConstraintLayout so callers need no cast.
        return this.rootView;
    }
}
