/*
 * Binds the ipc_camera_activity_device_message screen, whose root is a ConstraintLayout, to typed
 * fields for its rows and labels plus a nested binding for an included toolbar. inflate builds the
 * layout and defers to bind. bind checks each child in a fixed order, binds the toolbar through
 * CameraWifiToolbarTopViewBinding.bind, and constructs the instance only when every check passes.
 * A failed check throws a NullPointerException naming the first absent id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class IpcCameraActivityDeviceMessageBinding {
    private final ConstraintLayout rootView;

    public final ImageView ivSwitch;

    public final RelativeLayout rlCurrent;

    public final RelativeLayout rlStrength;

    public final RelativeLayout rlSwitch;

    /**
     * Held as a binding of the included toolbar rather than as a raw view, so callers reach the
     * toolbar's children through it.
     */
    public final CameraWifiToolbarTopViewBinding toolbarLayout;

    public final TextView tvCurrent;

    public final TextView tvCurrentTitle;

    public final TextView tvStrength;

    private IpcCameraActivityDeviceMessageBinding(ConstraintLayout rootView, ImageView ivSwitch,
            RelativeLayout rlCurrent, RelativeLayout rlStrength, RelativeLayout rlSwitch,
            CameraWifiToolbarTopViewBinding toolbarLayout, TextView tvCurrent,
            TextView tvCurrentTitle, TextView tvStrength) {
        this.rootView = rootView;
        this.ivSwitch = ivSwitch;
        this.rlCurrent = rlCurrent;
        this.rlStrength = rlStrength;
        this.rlSwitch = rlSwitch;
        this.toolbarLayout = toolbarLayout;
        this.tvCurrent = tvCurrent;
        this.tvCurrentTitle = tvCurrentTitle;
        this.tvStrength = tvStrength;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static IpcCameraActivityDeviceMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static IpcCameraActivityDeviceMessageBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ipc_camera_activity_device_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IpcCameraActivityDeviceMessageBinding bind(View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // The label break carries id out unchanged. If only tv_strength is absent, every earlier
        // view and the nested toolbar binding were already created, id equals R.id.tv_strength,
        // and that name goes into the message.
        missingId: {
            id = R.id.iv_switch;
            ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ivSwitch == null) {
                break missingId;
            }

            id = R.id.rl_current;
            RelativeLayout rlCurrent = ViewBindings.findChildViewById(rootView, id);
            if (rlCurrent == null) {
                break missingId;
            }

            id = R.id.rl_strength;
            RelativeLayout rlStrength = ViewBindings.findChildViewById(rootView, id);
            if (rlStrength == null) {
                break missingId;
            }

            id = R.id.rl_switch;
            RelativeLayout rlSwitch = ViewBindings.findChildViewById(rootView, id);
            if (rlSwitch == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            // The toolbar is fetched as a plain View with no cast, so only its absence is checked
            // here. Its own children are left to the nested bind.
            View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            // This runs before tv_current and the later ids are checked. Any exception thrown by
            // the nested bind propagates from here, and the remaining views are never examined.
            CameraWifiToolbarTopViewBinding binding_toolbarLayout = CameraWifiToolbarTopViewBinding.bind(toolbarLayout);

            id = R.id.tv_current;
            TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrent == null) {
                break missingId;
            }

            id = R.id.tv_current_title;
            TextView tvCurrentTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentTitle == null) {
                break missingId;
            }

            id = R.id.tv_strength;
            TextView tvStrength = ViewBindings.findChildViewById(rootView, id);
            if (tvStrength == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout only here, after all checks. A wrong root type
            // therefore shows up as ClassCastException, and only once every child was found.
            return new IpcCameraActivityDeviceMessageBinding((ConstraintLayout) rootView, ivSwitch,
                    rlCurrent, rlStrength, rlSwitch, binding_toolbarLayout, tvCurrent,
                    tvCurrentTitle, tvStrength);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
