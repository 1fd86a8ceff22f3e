/*
 * Binds a layout whose root is a RelativeLayout with no referenced children, so the binding
 * carries only the root. inflate loads the layout, attaches it to the parent when asked, and hands
 * it to bind, which null-checks and casts it.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraToolbarRightArrowBinding implements ViewBinding {
    private final RelativeLayout rootView;

    private CameraToolbarRightArrowBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static CameraToolbarRightArrowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    public static CameraToolbarRightArrowBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.camera_toolbar_right_arrow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Without children to check, the only failures are a null rootView, reported as
     * NullPointerException "rootView", or a non-RelativeLayout root.
     */
    public static CameraToolbarRightArrowBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new CameraToolbarRightArrowBinding((RelativeLayout) rootView);
    }
}
