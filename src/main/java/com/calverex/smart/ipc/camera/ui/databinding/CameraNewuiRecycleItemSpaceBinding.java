/*
 * Binds the space row layout, which has no child views to look up, so the binding holds only its
 * root View. inflate creates the tree and bind wraps it.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiRecycleItemSpaceBinding implements ViewBinding {
    /**
     * Typed as plain View, so any root type is accepted and getRoot needs no cast.
     */
    @NonNull
    private final View rootView;

    private CameraNewuiRecycleItemSpaceBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraNewuiRecycleItemSpaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraNewuiRecycleItemSpaceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.camera_newui_recycle_item_space, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraNewuiRecycleItemSpaceBinding bind(@NonNull View rootView) {
        // This is the only check bind makes, since there are no children. A null root throws
        // NullPointerException with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new CameraNewuiRecycleItemSpaceBinding(rootView);
    }
}
