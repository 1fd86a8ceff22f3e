/*
 * Wraps the call-module layout, whose FrameLayout root also serves as the container, and builds
 * the holder through bind whether the layout is inflated here or passed in.
 */
package com.calverex.smart.call.centercontrol.tactic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.call.centercontrol.tactic.R;

public final class CalverexActivityCallModuleBinding {

    /**
     * Always the same object as rootView, because bind passes the root view for both constructor
     * arguments.
     */
    @NonNull
    public final FrameLayout layoutContainer;
    @NonNull
    private final FrameLayout rootView;

    private CalverexActivityCallModuleBinding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout layoutContainer) {
        this.rootView = rootView;
        this.layoutContainer = layoutContainer;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CalverexActivityCallModuleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalverexActivityCallModuleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the parent only supplies layout parameters; attaching
        // happens next and needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.calverex_activity_call_module, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalverexActivityCallModuleBinding bind(@NonNull View rootView) {
        // Casting null would succeed, so without this check a null root would produce a binding
        // whose NonNull fields are null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root view itself is the container.
        FrameLayout layoutContainer = (FrameLayout) rootView;

        return new CalverexActivityCallModuleBinding((FrameLayout) rootView, layoutContainer);
    }
}
