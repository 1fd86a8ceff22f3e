/*
 * Gives typed access to the camera_multi_list_item layout: a RelativeLayout root holding a
 * ChronometerLayout and a RippleGroupView. Both inflate overloads pass the new tree to bind, which
 * checks camera_record_ly and then camera_rgv_single_speaking. If one is missing, it throws with
 * that id's name instead of returning a partial holder.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.RippleGroupView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraMultiListItemBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as the ChronometerLayout class, so bind's cast throws ClassCastException if the layout
     * places a different view class under camera_record_ly.
     */
    @NonNull
    public final ChronometerLayout cameraRecordLy;

    @NonNull
    public final RippleGroupView cameraRgvSingleSpeaking;

    private CameraMultiListItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ChronometerLayout cameraRecordLy,
            @NonNull RippleGroupView cameraRgvSingleSpeaking) {
        this.rootView = rootView;
        this.cameraRecordLy = cameraRecordLy;
        this.cameraRgvSingleSpeaking = cameraRgvSingleSpeaking;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root receives no layout parameters from its layout attributes and is not
     * attached to anything.
     */
    @NonNull
    public static CameraMultiListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraMultiListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, and parent only supplies layout parameters. The
        // addView below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.camera_multi_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraMultiListItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.camera_record_ly;
            ChronometerLayout cameraRecordLy = ViewBindings.findChildViewById(rootView, id);
            if (cameraRecordLy == null) {
                break missingId;
            }

            id = R.id.camera_rgv_single_speaking;
            RippleGroupView cameraRgvSingleSpeaking = ViewBindings.findChildViewById(rootView, id);
            if (cameraRgvSingleSpeaking == null) {
                break missingId;
            }

            return new CameraMultiListItemBinding((RelativeLayout) rootView, cameraRecordLy,
                    cameraRgvSingleSpeaking);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
