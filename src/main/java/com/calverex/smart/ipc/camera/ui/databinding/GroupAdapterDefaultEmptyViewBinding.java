/*
 * Wraps the root of group_adapter_default_empty_view, which has no bound children, so the binding
 * carries only its FrameLayout root.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calverex.smart.ipc.camera.ui.R;

public final class GroupAdapterDefaultEmptyViewBinding {
    private final FrameLayout rootView;

    private GroupAdapterDefaultEmptyViewBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static GroupAdapterDefaultEmptyViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GroupAdapterDefaultEmptyViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.group_adapter_default_empty_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GroupAdapterDefaultEmptyViewBinding bind(View rootView) {
        // With no children to check, there is no labeled lookup block. A null root is the only
        // failure reported by name, and a root that is not a FrameLayout fails at the cast below
        // with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new GroupAdapterDefaultEmptyViewBinding((FrameLayout) rootView);
    }
}
