/*
 * Binds the screen_camera_opera_layout controls inside a ConstraintLayout root: play and volume
 * images, a TouchSeekBar for volume, and clarity and play text views. Both inflate overloads end
 * in bind, which resolves the five required ids one after another. A missing id raises a
 * NullPointerException that names that id. The resulting instance holds only final references.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.seekbar.TouchSeekBar;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class ScreenCameraOperaLayoutBinding {

    @NonNull
    public final ImageView ivScreenCamOperaPlay;

    @NonNull
    public final ImageView ivScreenCamOperaVolume;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TouchSeekBar sbScreenCamOperaVolume;

    @NonNull
    public final TextView tvScreenCamOperaClarity;

    @NonNull
    public final TextView tvScreenCamOperaPlay;

    private ScreenCameraOperaLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivScreenCamOperaPlay, @NonNull ImageView ivScreenCamOperaVolume, @NonNull TouchSeekBar sbScreenCamOperaVolume, @NonNull TextView tvScreenCamOperaClarity, @NonNull TextView tvScreenCamOperaPlay) {
        this.rootView = rootView;
        this.ivScreenCamOperaPlay = ivScreenCamOperaPlay;
        this.ivScreenCamOperaVolume = ivScreenCamOperaVolume;
        this.sbScreenCamOperaVolume = sbScreenCamOperaVolume;
        this.tvScreenCamOperaClarity = tvScreenCamOperaClarity;
        this.tvScreenCamOperaPlay = tvScreenCamOperaPlay;
    }

    @NonNull
    public static ScreenCameraOperaLayoutBinding bind(@NonNull View view) {
        // Each id is assigned right before its lookup, so a null at step k leaves id at the k-th
        // resource. For example, a missing tv_screen_cam_opera_clarity leaves id at
        // R.id.tv_screen_cam_opera_clarity, and tv_screen_cam_opera_play is never looked up.
        int id = R.id.iv_screen_cam_opera_play;
        ImageView ivScreenCamOperaPlay = ViewBindings.findChildViewById(view, id);
        if (ivScreenCamOperaPlay != null) {
            id = R.id.iv_screen_cam_opera_volume;
            ImageView ivScreenCamOperaVolume = ViewBindings.findChildViewById(view, id);
            if (ivScreenCamOperaVolume != null) {
                id = R.id.sb_screen_cam_opera_volume;
                // The volume control is cast to TouchSeekBar. A layout that declares another class
                // under this id fails with ClassCastException rather than the missing-view
                // message.
                TouchSeekBar sbScreenCamOperaVolume = ViewBindings.findChildViewById(view, id);
                if (sbScreenCamOperaVolume != null) {
                    id = R.id.tv_screen_cam_opera_clarity;
                    TextView tvScreenCamOperaClarity = ViewBindings.findChildViewById(view, id);
                    if (tvScreenCamOperaClarity != null) {
                        id = R.id.tv_screen_cam_opera_play;
                        TextView tvScreenCamOperaPlay = ViewBindings.findChildViewById(view, id);
                        if (tvScreenCamOperaPlay != null) {
                            return new ScreenCameraOperaLayoutBinding((ConstraintLayout) view, ivScreenCamOperaPlay, ivScreenCamOperaVolume, sbScreenCamOperaVolume, tvScreenCamOperaClarity, tvScreenCamOperaPlay);
                        }
                    }
                }
            }
        }
        // NullPointerException is thrown here even though no null is dereferenced, so callers see
        // a missing layout child as that exception type.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ScreenCameraOperaLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return this.rootView;
    }

    @NonNull
    public static ScreenCameraOperaLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is only used to build layout parameters for the root, and adding it to the
        // parent happens below. Bind runs after any addView, so a failed bind can leave the root
        // already attached.
        View root = layoutInflater.inflate(R.layout.screen_camera_opera_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
