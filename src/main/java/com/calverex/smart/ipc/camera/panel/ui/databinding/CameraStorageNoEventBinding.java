/*
 * Inflates camera_storage_no_event and holds its LinearLayout root, one ImageView and two
 * TextViews. bind checks the children in order and builds the instance, storing the root a second
 * time as llCloudRecordEmpty. A null result for any child ends in a NullPointerException that
 * names that id.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraStorageNoEventBinding {

    public final ImageView ivCloudRecordEmpty;

    public final LinearLayout llCloudRecordEmpty;

    public final TextView tvCloudRecordEmpty;

    public final TextView tvCloudRecordEmptyGuideUser;

    /**
     * Same object as llCloudRecordEmpty, because bind passes the root for both constructor
     * parameters.
     */
    private final LinearLayout rootView;

    private CameraStorageNoEventBinding(LinearLayout rootView, ImageView ivCloudRecordEmpty,
            LinearLayout llCloudRecordEmpty, TextView tvCloudRecordEmpty,
            TextView tvCloudRecordEmptyGuideUser) {
        this.rootView = rootView;
        this.ivCloudRecordEmpty = ivCloudRecordEmpty;
        this.llCloudRecordEmpty = llCloudRecordEmpty;
        this.tvCloudRecordEmpty = tvCloudRecordEmpty;
        this.tvCloudRecordEmptyGuideUser = tvCloudRecordEmptyGuideUser;
    }

    public View getRoot() {
        return getRootView();
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    public static CameraStorageNoEventBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CameraStorageNoEventBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so that the layout root, not the parent, is returned for bind;
        // attachToParent then adds the root by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.camera_storage_no_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CameraStorageNoEventBinding bind(View rootView) {
        int id = R.id.iv_cloud_record_empty;
        ImageView ivCloudRecordEmpty = ViewBindings.findChildViewById(rootView, id);
        if (ivCloudRecordEmpty != null) {
            // llCloudRecordEmpty is the root itself rather than a child, so it has no null check
            // and id is left unchanged; the cast throws ClassCastException if the root is not a
            // LinearLayout.
            LinearLayout llCloudRecordEmpty = (LinearLayout) rootView;
            id = R.id.tv_cloud_record_empty;
            TextView tvCloudRecordEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvCloudRecordEmpty != null) {
                id = R.id.tv_cloud_record_empty_guide_user;
                TextView tvCloudRecordEmptyGuideUser = ViewBindings.findChildViewById(rootView, id);
                if (tvCloudRecordEmptyGuideUser != null) {
                    // llCloudRecordEmpty appears twice because it fills both the rootView slot and
                    // the llCloudRecordEmpty slot.
                    return new CameraStorageNoEventBinding(llCloudRecordEmpty, ivCloudRecordEmpty, llCloudRecordEmpty, tvCloudRecordEmpty, tvCloudRecordEmptyGuideUser);
                }
            }
        }
        // id still holds the last id assigned, which is the one whose check failed; for example,
        // it is tv_cloud_record_empty_guide_user when only the third check returns null.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException(("Missing required view with ID: ").concat(missingId2));
    }
}
