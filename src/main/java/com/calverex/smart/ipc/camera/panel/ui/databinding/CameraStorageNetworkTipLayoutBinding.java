/*
 * Inflates camera_storage_network_tip_layout and exposes its RelativeLayout root together with one
 * TextView child and one ImageView child. inflate always passes through bind, which requires both
 * children and throws a NullPointerException naming the first one found absent.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraStorageNetworkTipLayoutBinding {

    public final TextView cameraNetworkTip;

    public final ImageView cameraNetworkTipClose;

    private final RelativeLayout rootView;

    private CameraStorageNetworkTipLayoutBinding(RelativeLayout rootView, TextView cameraNetworkTip,
            ImageView cameraNetworkTipClose) {
        this.rootView = rootView;
        this.cameraNetworkTip = cameraNetworkTip;
        this.cameraNetworkTipClose = cameraNetworkTipClose;
    }

    public View getRoot() {
        return getRootView();
    }

    public RelativeLayout getRootView() {
        return rootView;
    }

    public static CameraStorageNetworkTipLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CameraStorageNetworkTipLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches, so the returned view is the layout root; when
        // attachToParent is true it is added to parent afterwards, which requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.camera_storage_network_tip_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CameraStorageNetworkTipLayoutBinding bind(View rootView) {
        // The checks run in order, camera_network_tip then camera_network_tip_close; id is updated
        // before each one, so the error at the end names whichever check returned null first.
        int id = R.id.camera_network_tip;
        TextView cameraNetworkTip = ViewBindings.findChildViewById(rootView, id);
        if (cameraNetworkTip != null) {
            id = R.id.camera_network_tip_close;
            ImageView cameraNetworkTipClose = ViewBindings.findChildViewById(rootView, id);
            if (cameraNetworkTipClose != null) {
                return new CameraStorageNetworkTipLayoutBinding((RelativeLayout) rootView, cameraNetworkTip, cameraNetworkTipClose);
            }
        }
        // Reached only when a check returned null; the message carries the resource name of id,
        // for example the close icon's name when only the second check failed.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException(("Missing required view with ID: ").concat(missingId2));
    }
}
