/*
 * Gives typed access to the toobar_newui_layout layout: a text view, three image views, a nested
 * RelativeLayout, a progress bar and the root RelativeLayout. The inflate overloads always end in
 * bind, which looks up the six children in a fixed order and builds the binding only when each is
 * present. The root is never looked up, only cast, so it must itself be a RelativeLayout.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class ToobarNewuiLayoutBinding implements ViewBinding {
    public final TextView cameraFullChannel;
    public final ImageView cameraFullClarity;
    public final ImageView cameraFullMute;
    /**
     * Filled through its own id lookup in bind, not through the root cast, even though it shares
     * the root's declared type.
     */
    public final RelativeLayout cameraFullMuteRl;
    public final ImageView cameraToolbarBack;
    /**
     * Bound from R.id.progressBar, whose entry name is camel case unlike the others, so an error
     * message for it reads progressBar.
     */
    public final ProgressBar progressBar;
    private final RelativeLayout rootView;

    private ToobarNewuiLayoutBinding(RelativeLayout rootView, TextView cameraFullChannel, ImageView cameraFullClarity, ImageView cameraFullMute, RelativeLayout cameraFullMuteRl, ImageView cameraToolbarBack, ProgressBar progressBar) {
        this.rootView = rootView;
        this.cameraFullChannel = cameraFullChannel;
        this.cameraFullClarity = cameraFullClarity;
        this.cameraFullMute = cameraFullMute;
        this.cameraFullMuteRl = cameraFullMuteRl;
        this.cameraToolbarBack = cameraToolbarBack;
        this.progressBar = progressBar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ToobarNewuiLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToobarNewuiLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind gets this layout's root; parent only contributes layout
        // params and must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.toobar_newui_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException for the first id whose lookup returns null, and
     * ClassCastException for a view of the wrong type.
     */
    public static ToobarNewuiLayoutBinding bind(View rootView) {
        int id = R.id.camera_full_channel;
        TextView cameraFullChannel = ViewBindings.findChildViewById(rootView, id);
        if (cameraFullChannel != null) {
            id = R.id.camera_full_clarity;
            ImageView cameraFullClarity = ViewBindings.findChildViewById(rootView, id);
            if (cameraFullClarity != null) {
                id = R.id.camera_full_mute;
                ImageView cameraFullMute = ViewBindings.findChildViewById(rootView, id);
                if (cameraFullMute != null) {
                    id = R.id.camera_full_mute_rl;
                    RelativeLayout cameraFullMuteRl = ViewBindings.findChildViewById(rootView, id);
                    if (cameraFullMuteRl != null) {
                        id = R.id.camera_toolbar_back;
                        ImageView cameraToolbarBack = ViewBindings.findChildViewById(rootView, id);
                        if (cameraToolbarBack != null) {
                            id = R.id.progressBar;
                            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                            if (progressBar != null) {
                                // Reached only after all six children resolved.
                                return new ToobarNewuiLayoutBinding((RelativeLayout) rootView, cameraFullChannel, cameraFullClarity, cameraFullMute, cameraFullMuteRl, cameraToolbarBack, progressBar);
                            }
                        }
                    }
                }
            }
        }
        // Example: if camera_full_mute_rl is absent, the three earlier views were found, id was
        // set to R.id.camera_full_mute_rl, and that name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
