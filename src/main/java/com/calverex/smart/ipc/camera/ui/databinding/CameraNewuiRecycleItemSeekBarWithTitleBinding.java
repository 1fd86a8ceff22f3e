/*
 * Binds the titled seek bar row layout: a LinearLayout root holding one
 * CameraSeekBarWithTitleLayout with id camera_seekbar_with_title. inflate creates the tree and
 * calls bind, which checks that child and wraps it together with the root.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.view.CameraSeekBarWithTitleLayout;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiRecycleItemSeekBarWithTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as CameraSeekBarWithTitleLayout. bind casts the lookup result to it, so another view
     * type under this id throws ClassCastException.
     */
    @NonNull
    public final CameraSeekBarWithTitleLayout cameraSeekbarWithTitle;

    private CameraNewuiRecycleItemSeekBarWithTitleBinding(@NonNull LinearLayout rootView,
            @NonNull CameraSeekBarWithTitleLayout cameraSeekbarWithTitle) {
        this.rootView = rootView;
        this.cameraSeekbarWithTitle = cameraSeekbarWithTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraNewuiRecycleItemSeekBarWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraNewuiRecycleItemSeekBarWithTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached, then added by addView if attachToParent is true. A null parent
        // in that case throws NullPointerException.
        View root = inflater.inflate(R.layout.camera_newui_recycle_item_seek_bar_with_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraNewuiRecycleItemSeekBarWithTitleBinding bind(@NonNull View rootView) {
        int id = R.id.camera_seekbar_with_title;
        CameraSeekBarWithTitleLayout cameraSeekbarWithTitle = ViewBindings.findChildViewById(rootView, id);
        // If the child is missing, the message gets the resource name of
        // camera_seekbar_with_title, not the bare number.
        if (cameraSeekbarWithTitle == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root cast fails with ClassCastException unless bind receives a LinearLayout.
        return new CameraNewuiRecycleItemSeekBarWithTitleBinding((LinearLayout) rootView, cameraSeekbarWithTitle);
    }
}
