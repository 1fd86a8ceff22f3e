/*
 * Binds a layout whose root is a RelativeLayout with no referenced children, so the binding holds
 * only that root. inflate loads the layout, optionally attaches it, and passes the root to bind,
 * which wraps it after a null check.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraToolbarLeftArrowBinding implements ViewBinding {
    private final RelativeLayout rootView;

    private CameraToolbarLeftArrowBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static CameraToolbarLeftArrowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    public static CameraToolbarLeftArrowBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.camera_toolbar_left_arrow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No child lookup happens, so the only checks are the explicit null test and the
     * RelativeLayout cast, which throws ClassCastException on another type.
     */
    public static CameraToolbarLeftArrowBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new CameraToolbarLeftArrowBinding((RelativeLayout) rootView);
    }
}
