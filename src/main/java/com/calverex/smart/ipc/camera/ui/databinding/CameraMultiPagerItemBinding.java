/*
 * Gives typed access to the camera_multi_pager_item layout, whose root is itself a
 * GridRecyclerView with no child ids to look up. bind only checks for null and casts, so getRoot
 * is the one way to reach the grid.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.ipc.camera.multi.camera.ui.GridRecyclerView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraMultiPagerItemBinding {
    @NonNull
    private final GridRecyclerView rootView;

    private CameraMultiPagerItemBinding(@NonNull GridRecyclerView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public GridRecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraMultiPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraMultiPagerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.camera_multi_pager_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraMultiPagerItemBinding bind(@NonNull View rootView) {
        // Null is rejected here by hand. With no child lookups, nothing else touches rootView
        // before the cast, and a cast alone would let null through.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new CameraMultiPagerItemBinding((GridRecyclerView) rootView);
    }
}
