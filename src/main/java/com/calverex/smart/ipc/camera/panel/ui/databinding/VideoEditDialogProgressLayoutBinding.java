/*
 * Binds the video_edit_dialog_progress_layout, a FrameLayout holding a close image and a
 * CircularProgressBar. inflate passes the root to bind, which requires iv_close and then
 * progressbar before building the binding.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.panelimpl.dialog.view.CircularProgressBar;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class VideoEditDialogProgressLayoutBinding {

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final CircularProgressBar progressbar;

    @NonNull
    private final FrameLayout rootView;

    private VideoEditDialogProgressLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose, @NonNull CircularProgressBar progressbar) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.progressbar = progressbar;
    }

    @NonNull
    public static VideoEditDialogProgressLayoutBinding bind(@NonNull View view) {
        // Only two lookups occur, and iv_close is checked first. If both views are missing, the
        // exception names iv_close.
        int id = R.id.iv_close;
        ImageView ivClose = ViewBindings.findChildViewById(view, id);
        if (ivClose != null) {
            id = R.id.progressbar;
            CircularProgressBar progressbar = ViewBindings.findChildViewById(view, id);
            if (progressbar != null) {
                // The root must be a FrameLayout, and it is cast only once both children were
                // found.
                return new VideoEditDialogProgressLayoutBinding((FrameLayout) view, ivClose, progressbar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static VideoEditDialogProgressLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public FrameLayout getRootView() {
        return this.rootView;
    }

    @NonNull
    public static VideoEditDialogProgressLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is not attached during inflation. A true attachToParent needs a non-null
        // viewGroup, or addView throws NullPointerException.
        View root = layoutInflater.inflate(R.layout.video_edit_dialog_progress_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
