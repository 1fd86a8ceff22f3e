/*
 * View binding for item_space_none_view, exposing only its ConstraintLayout root. The layout has
 * no child the binding reaches, so getRoot is the single entry point after inflate or bind.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.space.container.R;

public final class ItemSpaceNoneViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ItemSpaceNoneViewBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSpaceNoneViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSpaceNoneViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and added by hand. Passing attachToParent true with a null
        // parent ends in a NullPointerException.
        View root = inflater.inflate(R.layout.item_space_none_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSpaceNoneViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException unless the root is a ConstraintLayout.
        return new ItemSpaceNoneViewBinding((ConstraintLayout) rootView);
    }
}
