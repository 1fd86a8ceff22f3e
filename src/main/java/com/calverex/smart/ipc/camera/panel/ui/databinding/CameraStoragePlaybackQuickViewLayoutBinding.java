/*
 * Inflates camera_storage_playback_quick_view_layout and holds its LinearLayout root with three
 * ImageViews: centerImage, leftImage and rightImage. bind checks these three in that order and
 * builds the instance only when all of them are present.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraStoragePlaybackQuickViewLayoutBinding {

    public final ImageView centerImage;

    public final ImageView leftImage;

    public final ImageView rightImage;

    private final LinearLayout rootView;

    private CameraStoragePlaybackQuickViewLayoutBinding(LinearLayout rootView,
            ImageView centerImage, ImageView leftImage, ImageView rightImage) {
        this.rootView = rootView;
        this.centerImage = centerImage;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
    }

    public View getRoot() {
        return getRootView();
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    public static CameraStoragePlaybackQuickViewLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; when it is true, parent.addView runs
     * and would throw on a null parent.
     */
    public static CameraStoragePlaybackQuickViewLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.camera_storage_playback_quick_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CameraStoragePlaybackQuickViewLayoutBinding bind(View rootView) {
        // The check order is center_image, left_image, right_image; id is set before each check,
        // so the failure message names the first absent view.
        int id = R.id.center_image;
        ImageView centerImage = ViewBindings.findChildViewById(rootView, id);
        if (centerImage != null) {
            id = R.id.left_image;
            ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
            if (leftImage != null) {
                id = R.id.right_image;
                ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
                if (rightImage != null) {
                    // The root is cast to LinearLayout only here, after all children are found, so
                    // a root of the wrong type surfaces as ClassCastException rather than as the
                    // missing-view exception.
                    return new CameraStoragePlaybackQuickViewLayoutBinding((LinearLayout) rootView, centerImage, leftImage, rightImage);
                }
            }
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException(("Missing required view with ID: ").concat(missingId2));
    }
}
