/*
 * Binds a layout that is a single TextView, which serves as both the root and the only content.
 * inflate loads it, optionally attaches it to the parent, and passes it to bind. bind rejects null
 * and casts it.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraToolbarTitleViewBinding implements ViewBinding {
    private final TextView rootView;

    private CameraToolbarTitleViewBinding(TextView rootView) {
        this.rootView = rootView;
    }

    /**
     * Returns the TextView itself, so callers set the title text directly on the root.
     */
    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static CameraToolbarTitleViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    public static CameraToolbarTitleViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.camera_toolbar_title_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws ClassCastException if the inflated root is not a TextView.
     */
    public static CameraToolbarTitleViewBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new CameraToolbarTitleViewBinding((TextView) rootView);
    }
}
