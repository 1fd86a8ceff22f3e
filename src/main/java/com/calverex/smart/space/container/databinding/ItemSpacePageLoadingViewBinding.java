/*
 * Binds item_space_page_loading_view, whose root FrameLayout is also exposed as progress. Callers
 * use either inflate overload or bind and then toggle or place the view through getRoot or
 * progress.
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

public final class ItemSpacePageLoadingViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Refers to the root FrameLayout, since bind uses the root view for both fields.
     */
    @NonNull
    public final FrameLayout progress;

    private ItemSpacePageLoadingViewBinding(@NonNull FrameLayout rootView,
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
    public static ItemSpacePageLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSpacePageLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the parent's layout params are still generated, then
        // attached through addView when requested; a null parent with attachToParent true throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.item_space_page_loading_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSpacePageLoadingViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout causes ClassCastException here.
        FrameLayout progress = (FrameLayout) rootView;
        return new ItemSpacePageLoadingViewBinding((FrameLayout) rootView, progress);
    }
}
