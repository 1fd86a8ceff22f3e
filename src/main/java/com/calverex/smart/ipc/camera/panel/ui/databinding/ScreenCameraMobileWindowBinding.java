/*
 * Binds the screen_camera_mobile_window layout, a ConstraintLayout with an avatar image, a change
 * button image, a LocalCameraMonitor view and a default window image. inflate produces the view
 * tree and passes its root to bind. bind requires all four children and casts each to its declared
 * type, so the layout must declare the same widget classes. After construction the binding only
 * hands out the references it stored.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.screen.view.LocalCameraMonitor;

public final class ScreenCameraMobileWindowBinding {

    @NonNull
    public final AppCompatImageView ivScreenCamMobileAvatar;

    @NonNull
    public final ImageView ivScreenCamMobileChange;

    @NonNull
    public final LocalCameraMonitor ivScreenCamMobileView;

    @NonNull
    public final ImageView ivScreenCamMobileWindowDefault;

    @NonNull
    private final ConstraintLayout rootView;

    private ScreenCameraMobileWindowBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivScreenCamMobileAvatar, @NonNull ImageView ivScreenCamMobileChange, @NonNull LocalCameraMonitor ivScreenCamMobileView, @NonNull ImageView ivScreenCamMobileWindowDefault) {
        this.rootView = rootView;
        this.ivScreenCamMobileAvatar = ivScreenCamMobileAvatar;
        this.ivScreenCamMobileChange = ivScreenCamMobileChange;
        this.ivScreenCamMobileView = ivScreenCamMobileView;
        this.ivScreenCamMobileWindowDefault = ivScreenCamMobileWindowDefault;
    }

    @NonNull
    public static ScreenCameraMobileWindowBinding bind(@NonNull View view) {
        // The id is set before each lookup so that a null result can be reported by name. For
        // example, a missing iv_screen_cam_mobile_view leaves id at that value when the chain
        // falls through to the throw.
        int id = R.id.iv_screen_cam_mobile_avatar;
        AppCompatImageView ivScreenCamMobileAvatar = ViewBindings.findChildViewById(view, id);
        if (ivScreenCamMobileAvatar != null) {
            id = R.id.iv_screen_cam_mobile_change;
            ImageView ivScreenCamMobileChange = ViewBindings.findChildViewById(view, id);
            if (ivScreenCamMobileChange != null) {
                id = R.id.iv_screen_cam_mobile_view;
                // This child is cast to the custom LocalCameraMonitor type. If the layout places a
                // different view class under this id, the cast throws ClassCastException instead
                // of returning null.
                LocalCameraMonitor ivScreenCamMobileView = ViewBindings.findChildViewById(view, id);
                if (ivScreenCamMobileView != null) {
                    id = R.id.iv_screen_cam_mobile_window_default;
                    ImageView ivScreenCamMobileWindowDefault = ViewBindings.findChildViewById(view, id);
                    if (ivScreenCamMobileWindowDefault != null) {
                        return new ScreenCameraMobileWindowBinding((ConstraintLayout) view, ivScreenCamMobileAvatar, ivScreenCamMobileChange, ivScreenCamMobileView, ivScreenCamMobileWindowDefault);
                    }
                }
            }
        }
        // One throw serves every missing child, because each failed null check falls out of its
        // nested block to this line.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ScreenCameraMobileWindowBinding inflate(@NonNull LayoutInflater layoutInflater) {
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
    public static ScreenCameraMobileWindowBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only for layout parameters, and attaching happens in the branch
        // below. A true attachToParent with a null viewGroup throws NullPointerException at
        // addView.
        View root = layoutInflater.inflate(R.layout.screen_camera_mobile_window, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
