/*
 * Inflates camera_storage_osd_layout and holds its RelativeLayout root, one ImageView and one
 * TextView. bind requires both children. The root is also exposed as rlOsdContainer, so that field
 * and rootView refer to the same view.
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

public final class CameraStorageOsdLayoutBinding {

    public final ImageView ivCameraStorageAovSignal;

    public final RelativeLayout rlOsdContainer;

    public final TextView tvCameraStorageOsd;

    private final RelativeLayout rootView;

    private CameraStorageOsdLayoutBinding(RelativeLayout rootView,
            ImageView ivCameraStorageAovSignal, RelativeLayout rlOsdContainer,
            TextView tvCameraStorageOsd) {
        this.rootView = rootView;
        this.ivCameraStorageAovSignal = ivCameraStorageAovSignal;
        this.rlOsdContainer = rlOsdContainer;
        this.tvCameraStorageOsd = tvCameraStorageOsd;
    }

    public View getRoot() {
        return getRootView();
    }

    public RelativeLayout getRootView() {
        return rootView;
    }

    public static CameraStorageOsdLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CameraStorageOsdLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false so the layout root comes back for bind; with
        // attachToParent true it is then added to parent, which must not be null.
        View root = inflater.inflate(R.layout.camera_storage_osd_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CameraStorageOsdLayoutBinding bind(View rootView) {
        int id = R.id.iv_camera_storage_aov_signal;
        ImageView ivCameraStorageAovSignal = ViewBindings.findChildViewById(rootView, id);
        if (ivCameraStorageAovSignal != null) {
            // rlOsdContainer is taken from the root by cast rather than checked as a child, so id
            // is untouched here; a root of another type throws ClassCastException.
            RelativeLayout rlOsdContainer = (RelativeLayout) rootView;
            id = R.id.tv_camera_storage_osd;
            TextView tvCameraStorageOsd = ViewBindings.findChildViewById(rootView, id);
            if (tvCameraStorageOsd != null) {
                return new CameraStorageOsdLayoutBinding(rlOsdContainer, ivCameraStorageAovSignal, rlOsdContainer, tvCameraStorageOsd);
            }
        }
        // If tv_camera_storage_osd is the only view missing, id was already set to it before its
        // check, so the message names that view.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException(("Missing required view with ID: ").concat(missingId2));
    }
}
