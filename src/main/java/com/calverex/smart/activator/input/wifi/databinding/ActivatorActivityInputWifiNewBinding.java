/*
 * View binding for the input-WiFi layout whose root is a FrameLayout. Both inflate overloads
 * inflate the layout and hand its root to bind, which wraps it and exposes it through getRoot.
 */
package com.calverex.smart.activator.input.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.activator.input.wifi.R;

public final class ActivatorActivityInputWifiNewBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    private ActivatorActivityInputWifiNewBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivatorActivityInputWifiNewBinding inflate(@NonNull LayoutInflater inflater
    ) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivatorActivityInputWifiNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and adds the view itself afterwards, so when
        // attachToParent is true the parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.activator_activity_input_wifi_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivatorActivityInputWifiNewBinding bind(@NonNull View rootView) {
        // Rejects a null view with a NullPointerException naming rootView; a root that is not a
        // FrameLayout fails the cast below with a ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivatorActivityInputWifiNewBinding((FrameLayout) rootView);
    }
}
