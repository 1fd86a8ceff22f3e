/*
 * Binds view_switcher (written from its includer, which binds it by the include's id): one Switch.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.space.container.R;

/**
 * The whole layout is a single Switch, which is also the root. Callers set its state and listeners
 * through getRoot().
 */
public final class ViewSwitcherBinding implements ViewBinding {
    @NonNull
    private final Switch rootView;

    private ViewSwitcherBinding(@NonNull Switch rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public Switch getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSwitcherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached, so the Switch itself is returned. When attachToParent is true, it is
        // then appended to parent.
        View root = inflater.inflate(R.layout.view_switcher, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSwitcherBinding bind(@NonNull View rootView) {
        // This cast to Switch is the only check the binding makes on the layout.
        return new ViewSwitcherBinding((Switch) rootView);
    }
}
