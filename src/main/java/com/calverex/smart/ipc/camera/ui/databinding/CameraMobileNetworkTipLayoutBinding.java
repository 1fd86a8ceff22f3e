/*
 * Gives typed access to the camera_mobile_network_tip_layout layout: a RelativeLayout root holding
 * a tip text and a close image. Either inflate overload passes the new tree to bind, which
 * verifies both children before returning a holder. getRoot returns the root that bind was given.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraMobileNetworkTipLayoutBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView cameraNetworkTip;

    @NonNull
    public final ImageView cameraNetworkTipClose;

    private CameraMobileNetworkTipLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView cameraNetworkTip, @NonNull ImageView cameraNetworkTipClose) {
        this.rootView = rootView;
        this.cameraNetworkTip = cameraNetworkTip;
        this.cameraNetworkTipClose = cameraNetworkTipClose;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraMobileNetworkTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraMobileNetworkTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent here only supplies layout parameters, and attachment happens in the next step
        // through parent.addView. That call needs a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.camera_mobile_network_tip_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraMobileNetworkTipLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.camera_network_tip;
            TextView cameraNetworkTip = ViewBindings.findChildViewById(rootView, id);
            if (cameraNetworkTip == null) {
                break missingId;
            }

            // Reached only when the tip text was found; if the close image is then missing, the
            // exception names camera_network_tip_close.
            id = R.id.camera_network_tip_close;
            ImageView cameraNetworkTipClose = ViewBindings.findChildViewById(rootView, id);
            if (cameraNetworkTipClose == null) {
                break missingId;
            }

            // The root cast assumes the layout's top element is a RelativeLayout; binding any
            // other root throws ClassCastException.
            return new CameraMobileNetworkTipLayoutBinding((RelativeLayout) rootView, cameraNetworkTip,
                    cameraNetworkTipClose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
