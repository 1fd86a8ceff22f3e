/*
 * Binds the screen_camera_mobile_window_new layout, whose root is a CardView, to four children: an
 * avatar image, a LocalCameraMonitor, a default window image and an rl_device_small
 * RelativeLayout. It shares three ids with the older mobile window layout but drops the change
 * image and adds the RelativeLayout. inflate passes the inflated CardView to bind, which requires
 * all four children before constructing the binding.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.screen.view.LocalCameraMonitor;

public final class ScreenCameraMobileWindowNewBinding {

    @NonNull
    public final AppCompatImageView ivScreenCamMobileAvatar;

    @NonNull
    public final LocalCameraMonitor ivScreenCamMobileView;

    @NonNull
    public final ImageView ivScreenCamMobileWindowDefault;

    @NonNull
    public final RelativeLayout rlDeviceSmall;

    @NonNull
    private final CardView rootView;

    private ScreenCameraMobileWindowNewBinding(@NonNull CardView rootView, @NonNull AppCompatImageView ivScreenCamMobileAvatar, @NonNull LocalCameraMonitor ivScreenCamMobileView, @NonNull ImageView ivScreenCamMobileWindowDefault, @NonNull RelativeLayout rlDeviceSmall) {
        this.rootView = rootView;
        this.ivScreenCamMobileAvatar = ivScreenCamMobileAvatar;
        this.ivScreenCamMobileView = ivScreenCamMobileView;
        this.ivScreenCamMobileWindowDefault = ivScreenCamMobileWindowDefault;
        this.rlDeviceSmall = rlDeviceSmall;
    }

    @NonNull
    public static ScreenCameraMobileWindowNewBinding bind(@NonNull View view) {
        // Lookups run in the order avatar, monitor, default image, rl_device_small. The exception
        // names the first id in that order whose lookup returned null.
        int id = R.id.iv_screen_cam_mobile_avatar;
        AppCompatImageView ivScreenCamMobileAvatar = ViewBindings.findChildViewById(view, id);
        if (ivScreenCamMobileAvatar != null) {
            id = R.id.iv_screen_cam_mobile_view;
            LocalCameraMonitor ivScreenCamMobileView = ViewBindings.findChildViewById(view, id);
            if (ivScreenCamMobileView != null) {
                id = R.id.iv_screen_cam_mobile_window_default;
                ImageView ivScreenCamMobileWindowDefault = ViewBindings.findChildViewById(view, id);
                if (ivScreenCamMobileWindowDefault != null) {
                    id = R.id.rl_device_small;
                    RelativeLayout rlDeviceSmall = ViewBindings.findChildViewById(view, id);
                    if (rlDeviceSmall != null) {
                        // Casting the root to CardView means bind works only on a view inflated
                        // from a layout whose root is a CardView. Passing the root of the older
                        // ConstraintLayout variant would fail at this cast or at the
                        // rl_device_small check.
                        return new ScreenCameraMobileWindowNewBinding((CardView) view, ivScreenCamMobileAvatar, ivScreenCamMobileView, ivScreenCamMobileWindowDefault, rlDeviceSmall);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ScreenCameraMobileWindowNewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public CardView getRootView() {
        return this.rootView;
    }

    @NonNull
    public static ScreenCameraMobileWindowNewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The root is always created detached and is added to viewGroup only when attachToParent
        // is true. Either way, bind receives the same root view.
        View root = layoutInflater.inflate(R.layout.screen_camera_mobile_window_new, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
