/*
 * Gives typed access to the camera_multi_guide_page_operation layout: a ConstraintLayout root
 * holding one LinearLayout content container. inflate builds the tree and bind checks for that
 * container before wrapping the root and the container in a holder.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraMultiGuidePageOperationBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up by ll_guide_operation_content under the root. bind casts it to LinearLayout, so
     * another view class under that id throws ClassCastException.
     */
    @NonNull
    public final LinearLayout llGuideOperationContent;

    private CameraMultiGuidePageOperationBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout llGuideOperationContent) {
        this.rootView = rootView;
        this.llGuideOperationContent = llGuideOperationContent;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraMultiGuidePageOperationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraMultiGuidePageOperationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only provides layout parameters to the inflater. The manual addView below needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.camera_multi_guide_page_operation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraMultiGuidePageOperationBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.ll_guide_operation_content;
            LinearLayout llGuideOperationContent = ViewBindings.findChildViewById(rootView, id);
            if (llGuideOperationContent == null) {
                break missingId;
            }

            return new CameraMultiGuidePageOperationBinding((ConstraintLayout) rootView,
                    llGuideOperationContent);
        }
        // With only one lookup, id can only be R.id.ll_guide_operation_content here, so the
        // message always names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
