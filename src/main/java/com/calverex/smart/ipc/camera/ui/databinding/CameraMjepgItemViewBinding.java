/*
 * Gives typed access to the camera_mjepg_item_view layout: a ConstraintLayout root with a
 * CardView, an AppCompatImageView and a plain View. inflate builds the tree and bind checks the
 * three ids in a fixed order before building the holder. A holder therefore exists only when all
 * three were found.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraMjepgItemViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView clContent;

    @NonNull
    public final AppCompatImageView ivItemImage;

    /**
     * Kept as a plain View, so bind takes the lookup result without a cast and any view class with
     * this id is accepted.
     */
    @NonNull
    public final View viewSelected;

    private CameraMjepgItemViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView clContent, @NonNull AppCompatImageView ivItemImage,
            @NonNull View viewSelected) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.ivItemImage = ivItemImage;
        this.viewSelected = viewSelected;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraMjepgItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraMjepgItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below, so the inflater gets parent for layout parameters only.
        // attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.camera_mjepg_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraMjepgItemViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Checks run cl_content, iv_item_image, view_selected. For example, with the image absent,
        // the block exits while id is iv_item_image and view_selected is never checked.
        missingId: {
            id = R.id.cl_content;
            CardView clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.iv_item_image;
            AppCompatImageView ivItemImage = ViewBindings.findChildViewById(rootView, id);
            if (ivItemImage == null) {
                break missingId;
            }

            id = R.id.view_selected;
            View viewSelected = ViewBindings.findChildViewById(rootView, id);
            if (viewSelected == null) {
                break missingId;
            }

            return new CameraMjepgItemViewBinding((ConstraintLayout) rootView, clContent, ivItemImage,
                    viewSelected);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
