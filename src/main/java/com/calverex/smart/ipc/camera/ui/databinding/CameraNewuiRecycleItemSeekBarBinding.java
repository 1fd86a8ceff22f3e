/*
 * Binds the seek bar row layout, whose LinearLayout root must contain a TouchSeekBar with id
 * camera_ring_volume_seekBar. inflate creates the tree and calls bind, which checks that one child
 * and wraps it with the root.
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

public final class CameraNewuiRecycleItemSeekBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as TouchSeekBar, so bind casts to it and a different view type under this id throws
     * ClassCastException.
     */
    @NonNull
    public final TouchSeekBar cameraRingVolumeSeekBar;

    private CameraNewuiRecycleItemSeekBarBinding(@NonNull LinearLayout rootView,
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
    public static CameraNewuiRecycleItemSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraNewuiRecycleItemSeekBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached. Attaching by addView when asked keeps the returned view the row root,
        // and it requires a non-null parent.
        View root = inflater.inflate(R.layout.camera_newui_recycle_item_seek_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraNewuiRecycleItemSeekBarBinding bind(@NonNull View rootView) {
        // This is the only required child, so a missing one throws at once, naming
        // camera_ring_volume_seekBar.
        int id = R.id.camera_ring_volume_seekBar;
        TouchSeekBar cameraRingVolumeSeekBar = ViewBindings.findChildViewById(rootView, id);
        if (cameraRingVolumeSeekBar == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new CameraNewuiRecycleItemSeekBarBinding((LinearLayout) rootView, cameraRingVolumeSeekBar);
    }
}
