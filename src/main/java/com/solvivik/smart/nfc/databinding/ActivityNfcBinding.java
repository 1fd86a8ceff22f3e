/*
 * Wraps the activity_nfc layout, whose only bound view is its ConstraintLayout root. No child
 * views are looked up.
 */
package com.solvivik.smart.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.nfc.R;

public final class ActivityNfcBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityNfcBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNfcBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNfcBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_nfc, parent, false);
        // With attachToParent true the parent must be non-null, because it is used directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNfcBinding bind(@NonNull View rootView) {
        // With no child ids to resolve, the only failure checked is a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A layout whose root is not a ConstraintLayout throws ClassCastException.
        return new ActivityNfcBinding((ConstraintLayout) rootView);
    }
}
