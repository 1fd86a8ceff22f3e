/*
 * Provides a ViewBinding whose getRoot returns the public, non-final rootView ConstraintLayout; it
 * stays null until something assigns it.
 */
package com.solvivik.module.connect.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityConnectCategoryBinding implements ViewBinding {

    @NonNull
    public ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
