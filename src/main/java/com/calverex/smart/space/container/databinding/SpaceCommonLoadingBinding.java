/*
 * View binding for the space_common_loading layout: one FrameLayout used both as the root and as
 * progress. Instances come only from the static inflate overloads or from bind, because the
 * constructor is private.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.space.container.R;

public final class SpaceCommonLoadingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The same FrameLayout instance that getRoot returns.
     */
    @NonNull
    public final FrameLayout progress;

    private SpaceCommonLoadingBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout progress) {
        this.rootView = rootView;
        this.progress = progress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpaceCommonLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpaceCommonLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses parent only to build layout params during inflation; the view joins parent only
        // through addView below.
        View root = inflater.inflate(R.layout.space_common_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpaceCommonLoadingBinding bind(@NonNull View rootView) {
        // Gives a null argument a NullPointerException naming rootView, since @NonNull is not
        // enforced at runtime.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException when the root is not a FrameLayout.
        FrameLayout progress = (FrameLayout) rootView;
        return new SpaceCommonLoadingBinding((FrameLayout) rootView, progress);
    }
}
