/*
 * Gives typed access to the camera_multi_loading_layout layout: a LinearLayout root with a
 * progress bar and a loading text. inflate passes the tree to bind, which requires both children
 * and returns them with the root in a new holder.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraMultiLoadingLayoutBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final TextView tvLoading;

    private CameraMultiLoadingLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ProgressBar pbLoading, @NonNull TextView tvLoading) {
        this.rootView = rootView;
        this.pbLoading = pbLoading;
        this.tvLoading = tvLoading;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraMultiLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraMultiLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done manually in the next step, so attachToParent true with a null parent
        // throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.camera_multi_loading_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraMultiLoadingLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.pb_loading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            // Reached only when pb_loading was found; with tv_loading absent, id holds its id and
            // the message names it.
            id = R.id.tv_loading;
            TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
            if (tvLoading == null) {
                break missingId;
            }

            // The root must be a LinearLayout; binding any other root type fails at this cast with
            // ClassCastException.
            return new CameraMultiLoadingLayoutBinding((LinearLayout) rootView, pbLoading, tvLoading);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
