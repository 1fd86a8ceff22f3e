/*
 * Binds the grid container layout, a FrameLayout root that must contain a RecyclerView with id
 * grid_layout. inflate creates the tree and calls bind, which checks that single child and builds
 * the binding through the private constructor.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiRecycleItemGridLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView gridLayout;

    private CameraNewuiRecycleItemGridLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView gridLayout) {
        this.rootView = rootView;
        this.gridLayout = gridLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraNewuiRecycleItemGridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraNewuiRecycleItemGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches through addView only when attachToParent is true. A null
        // parent with true throws NullPointerException.
        View root = inflater.inflate(R.layout.camera_newui_recycle_item_grid_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraNewuiRecycleItemGridLayoutBinding bind(@NonNull View rootView) {
        // With only one child there is no labeled block: the null case throws right here, with the
        // resource name of grid_layout in the message.
        int id = R.id.grid_layout;
        RecyclerView gridLayout = ViewBindings.findChildViewById(rootView, id);
        if (gridLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root cast fails with ClassCastException if the view passed to bind is not a
        // FrameLayout.
        return new CameraNewuiRecycleItemGridLayoutBinding((FrameLayout) rootView, gridLayout);
    }
}
