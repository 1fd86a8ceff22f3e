/*
 * Binds view_space_edit_toolbar (written from its includer, which binds it by the include's id): the edit pages' toolbar row (no view of it is read).
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.space.container.R;

/**
 * Exposes only the toolbar's root LinearLayout. No child view has a field, so callers reach
 * children through getRoot().
 */
public final class ViewSpaceEditToolbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ViewSpaceEditToolbarBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSpaceEditToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Follows the same inflate-then-add order as the other bindings: the inflater gets parent
        // only for layout params, and the toolbar row is what bind casts.
        View root = inflater.inflate(R.layout.view_space_edit_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSpaceEditToolbarBinding bind(@NonNull View rootView) {
        // The toolbar layout's root must be a LinearLayout for this cast to succeed.
        return new ViewSpaceEditToolbarBinding((LinearLayout) rootView);
    }
}
