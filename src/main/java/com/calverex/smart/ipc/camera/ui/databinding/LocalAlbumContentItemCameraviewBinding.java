/*
 * Binds the views of local_album_content_item_cameraview, a playback item with a camera view, play
 * button, loading image, seek bar and time labels. Unlike the other bindings here, the layout is
 * inflated straight into a parent the caller supplies, and that parent becomes the root. The
 * binding's root is therefore whatever container was passed in. bind then checks seven children
 * under that root in a fixed order and builds the instance only when all of them exist.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SeekBar;

public final class LocalAlbumContentItemCameraviewBinding {
    /**
     * Typed as View and never cast, so any view may serve as root. After inflate, it is the parent
     * that was passed in, not a view created from the layout.
     */
    private final View rootView;

    public final ImageView ivLocalCameraPlay;

    public final ConstraintLayout localCameraControlLayout;

    public final TextView localCameraCurrentTime;

    public final LoadingImageView localCameraLoadingImg;

    public final SeekBar localCameraSeekBar;

    public final TextView localCameraTotalTime;

    public final ThingCameraView localCameraView;

    private LocalAlbumContentItemCameraviewBinding(View rootView, ImageView ivLocalCameraPlay,
            ConstraintLayout localCameraControlLayout, TextView localCameraCurrentTime,
            LoadingImageView localCameraLoadingImg, SeekBar localCameraSeekBar,
            TextView localCameraTotalTime, ThingCameraView localCameraView) {
        this.rootView = rootView;
        this.ivLocalCameraPlay = ivLocalCameraPlay;
        this.localCameraControlLayout = localCameraControlLayout;
        this.localCameraCurrentTime = localCameraCurrentTime;
        this.localCameraLoadingImg = localCameraLoadingImg;
        this.localCameraSeekBar = localCameraSeekBar;
        this.localCameraTotalTime = localCameraTotalTime;
        this.localCameraView = localCameraView;
    }

    public View getRoot() {
        return rootView;
    }

    public static LocalAlbumContentItemCameraviewBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        // A parent is required because the layout is added directly into it. No variant returns a
        // detached root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument LayoutInflater.inflate attaches the inflated content to parent when
        // parent is non-null. The children therefore land inside parent, and the return value is
        // not needed.
        inflater.inflate(R.layout.local_album_content_item_cameraview, parent);
        // bind receives parent as rootView, so parent is both the binding's root and the base
        // passed along with every id.
        return bind(parent);
    }

    public static LocalAlbumContentItemCameraviewBinding bind(View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // The seven checks run in order. local_camera_view is checked last, so it can be reported
        // missing only after the six earlier views were all found, with id left at
        // R.id.local_camera_view.
        missingId: {
            id = R.id.iv_local_camera_play;
            ImageView ivLocalCameraPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivLocalCameraPlay == null) {
                break missingId;
            }

            id = R.id.local_camera_control_layout;
            ConstraintLayout localCameraControlLayout = ViewBindings.findChildViewById(rootView, id);
            if (localCameraControlLayout == null) {
                break missingId;
            }

            id = R.id.local_camera_current_time;
            TextView localCameraCurrentTime = ViewBindings.findChildViewById(rootView, id);
            if (localCameraCurrentTime == null) {
                break missingId;
            }

            id = R.id.local_camera_loading_img;
            LoadingImageView localCameraLoadingImg = ViewBindings.findChildViewById(rootView, id);
            if (localCameraLoadingImg == null) {
                break missingId;
            }

            id = R.id.local_camera_seek_bar;
            SeekBar localCameraSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (localCameraSeekBar == null) {
                break missingId;
            }

            id = R.id.local_camera_total_time;
            TextView localCameraTotalTime = ViewBindings.findChildViewById(rootView, id);
            if (localCameraTotalTime == null) {
                break missingId;
            }

            id = R.id.local_camera_view;
            ThingCameraView localCameraView = ViewBindings.findChildViewById(rootView, id);
            if (localCameraView == null) {
                break missingId;
            }

            return new LocalAlbumContentItemCameraviewBinding(rootView, ivLocalCameraPlay,
                    localCameraControlLayout, localCameraCurrentTime, localCameraLoadingImg,
                    localCameraSeekBar, localCameraTotalTime, localCameraView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
