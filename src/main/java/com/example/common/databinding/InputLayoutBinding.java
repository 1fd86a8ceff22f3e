/*
 * Wraps a plain View as the ViewBinding root; getRoot returns whatever was assigned to the public,
 * mutable rootView field.
 */
package com.example.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class InputLayoutBinding implements ViewBinding {
    @NonNull
    public View rootView;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
