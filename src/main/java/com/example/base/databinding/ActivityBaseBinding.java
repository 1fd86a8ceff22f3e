/*
 * Exposes a ConstraintLayout as the ViewBinding root; getRoot simply returns whatever has been
 * assigned to the public, non-final rootView field.
 */
package com.example.base.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityBaseBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
