/*
 * Gives typed access to the camera_multi_guide_page_order layout: a ConstraintLayout root with an
 * image and a description text. inflate hands the new tree to bind, which looks up the image, then
 * the text, and returns a holder only when both exist. getRoot returns the root passed in.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraMultiGuidePageOrderBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivGuideOrderImage;

    @NonNull
    public final TextView tvGuideOrderDescription;

    private CameraMultiGuidePageOrderBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivGuideOrderImage, @NonNull TextView tvGuideOrderDescription) {
        this.rootView = rootView;
        this.ivGuideOrderImage = ivGuideOrderImage;
        this.tvGuideOrderDescription = tvGuideOrderDescription;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's layout attributes are not turned into layout
     * parameters and the root is attached nowhere.
     */
    @NonNull
    public static CameraMultiGuidePageOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraMultiGuidePageOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout parameters only. The root is attached below through
        // parent.addView, which requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.camera_multi_guide_page_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraMultiGuidePageOrderBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.iv_guide_order_image;
            ImageView ivGuideOrderImage = ViewBindings.findChildViewById(rootView, id);
            if (ivGuideOrderImage == null) {
                break missingId;
            }

            // Reached only after the image was found; a missing description makes the exception
            // name tv_guide_order_description.
            id = R.id.tv_guide_order_description;
            TextView tvGuideOrderDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvGuideOrderDescription == null) {
                break missingId;
            }

            // The root cast requires a ConstraintLayout; a root of any other class throws
            // ClassCastException.
            return new CameraMultiGuidePageOrderBinding((ConstraintLayout) rootView,
                    ivGuideOrderImage, tvGuideOrderDescription);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
