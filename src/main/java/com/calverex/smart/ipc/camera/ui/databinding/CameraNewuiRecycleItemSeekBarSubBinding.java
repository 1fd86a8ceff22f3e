/*
 * Binds the sub seek bar row layout. Like the plain seek bar row, it needs a TouchSeekBar with id
 * camera_ring_volume_seekBar inside a LinearLayout root, and only the inflated layout resource
 * differs. inflate builds the tree, and bind checks the single child and wraps it.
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
import com.calverex.smart.camera.uiview.seekbar.TouchSeekBar;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiRecycleItemSeekBarSubBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TouchSeekBar cameraRingVolumeSeekBar;

    /**
     * Private; reached only from bind after the null check.
     */
    private CameraNewuiRecycleItemSeekBarSubBinding(@NonNull LinearLayout rootView,
            @NonNull TouchSeekBar cameraRingVolumeSeekBar) {
        this.rootView = rootView;
        this.cameraRingVolumeSeekBar = cameraRingVolumeSeekBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraNewuiRecycleItemSeekBarSubBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraNewuiRecycleItemSeekBarSubBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does no attaching. addView runs only for a true attachToParent, and then it
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.camera_newui_recycle_item_seek_bar_sub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraNewuiRecycleItemSeekBarSubBinding bind(@NonNull View rootView) {
        int id = R.id.camera_ring_volume_seekBar;
        // A null result throws NullPointerException carrying the resource name of the id.
        TouchSeekBar cameraRingVolumeSeekBar = ViewBindings.findChildViewById(rootView, id);
        if (cameraRingVolumeSeekBar == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Throws ClassCastException if the root is not a LinearLayout.
        return new CameraNewuiRecycleItemSeekBarSubBinding((LinearLayout) rootView, cameraRingVolumeSeekBar);
    }
}
