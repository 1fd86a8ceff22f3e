/*
 * View binding for the configuration-failure icon layout whose root is a LinearLayout. Both
 * inflate overloads inflate the layout and pass its root to bind, which wraps it for getRoot.
 */
package com.calverex.smart.activator.panel.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.activator.panel.search.R;

public final class ConfigFailureIconLayoutBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    private ConfigFailureIconLayoutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfigFailureIconLayoutBinding inflate(@NonNull LayoutInflater inflater
    ) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfigFailureIconLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and calls addView afterwards, so when attachToParent is true
        // the parent must be non-null.
        View root = inflater.inflate(R.layout.config_failure_icon_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfigFailureIconLayoutBinding bind(@NonNull View rootView) {
        // A null view throws NullPointerException naming rootView; a root that is not a
        // LinearLayout fails the cast below with a ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ConfigFailureIconLayoutBinding((LinearLayout) rootView);
    }
}
