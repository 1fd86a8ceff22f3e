/*
 * Binds the activator_wifi_change_config_way_popup_window layout, whose LinearLayout root holds a
 * RecyclerView, to typed fields. inflate builds the view without attaching it, adds it to the
 * parent only on request, and passes it to bind. If that child is absent, bind fails with a
 * NullPointerException naming rvChangeConfigWay.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;

public final class ActivatorWifiChangeConfigWayPopupWindowBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final RecyclerView rvChangeConfigWay;

    private ActivatorWifiChangeConfigWayPopupWindowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayout, @NonNull RecyclerView rvChangeConfigWay) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.rvChangeConfigWay = rvChangeConfigWay;
    }

    @NonNull
    public static ActivatorWifiChangeConfigWayPopupWindowBinding bind(@NonNull View view) {
        // The root is cast before any lookup, so a root of another type throws ClassCastException
        // even when the RecyclerView exists.
        LinearLayout linearLayout = (LinearLayout) view;
        int id = R.id.rvChangeConfigWay;
        RecyclerView rvChangeConfigWay = ViewBindings.findChildViewById(view, id);
        if (rvChangeConfigWay != null) {
            // The root is passed twice, so linearLayout and rootView name the same object.
            return new ActivatorWifiChangeConfigWayPopupWindowBinding(linearLayout, linearLayout, rvChangeConfigWay);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivatorWifiChangeConfigWayPopupWindowBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivatorWifiChangeConfigWayPopupWindowBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup with attach false lets the parent supply layout parameters without
        // adding the view. The view is added only through the branch below, which needs a non-null
        // viewGroup.
        View view = layoutInflater.inflate(R.layout.activator_wifi_change_config_way_popup_window, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public LinearLayout getRootView() {
        return this.rootView;
    }
}
