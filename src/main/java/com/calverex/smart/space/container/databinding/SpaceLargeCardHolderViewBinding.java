/*
 * Binds space_large_card_holder_view and exposes just its ConstraintLayout root. The binding
 * references no child views, so callers work with the layout only through getRoot after inflate or
 * bind.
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

public final class SpaceLargeCardHolderViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private SpaceLargeCardHolderViewBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpaceLargeCardHolderViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached view; without a parent, the root's layout_ attributes from XML are
        // not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpaceLargeCardHolderViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand; attachToParent true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.space_large_card_holder_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpaceLargeCardHolderViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
        return new SpaceLargeCardHolderViewBinding((ConstraintLayout) rootView);
    }
}
