/*
 * Binds the views of the activity_panel_video_guide_fullscreen layout, the fullscreen variant of
 * the video guide with no CardView container: close, guide_container and the player TextureView.
 * bind looks them up in that order and returns a binding only when all three exist; otherwise it
 * throws with the name of the first missing ID. Both inflate overloads end in bind.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.panel.commons.R;

public final class ActivityPanelVideoGuideFullscreenBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final ConstraintLayout guideContainer;

    @NonNull
    public final TextureView playerSurface;

    private ActivityPanelVideoGuideFullscreenBinding(@NonNull FrameLayout rootView,
                                                     @NonNull ImageView close,
                                                     @NonNull ConstraintLayout guideContainer,
                                                     @NonNull TextureView playerSurface) {
        this.rootView = rootView;
        this.close = close;
        this.guideContainer = guideContainer;
        this.playerSurface = playerSurface;
    }

    @NonNull
    public static ActivityPanelVideoGuideFullscreenBinding bind(@NonNull View view) {
        // id tracks the lookup in progress, so the exception after the nested checks reports the
        // right view.
        int id = R.id.close;
        ImageView close = ViewBindings.findChildViewById(view, id);
        if (close != null) {
            id = R.id.guide_container;
            ConstraintLayout guideContainer = ViewBindings.findChildViewById(view, id);
            if (guideContainer != null) {
                id = R.id.player_surface;
                TextureView playerSurface = ViewBindings.findChildViewById(view, id);
                if (playerSurface != null) {
                    // Only three lookups gate construction here; the root must be a FrameLayout or
                    // the cast throws.
                    return new ActivityPanelVideoGuideFullscreenBinding((FrameLayout) view, close, guideContainer, playerSurface);
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityPanelVideoGuideFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument overload inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static ActivityPanelVideoGuideFullscreenBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent,
                                                                   boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself; with a non-null
        // parent, the root still gets that parent's layout params.
        View fragmentRoot = inflater.inflate(R.layout.activity_panel_video_guide_fullscreen, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, which needs a non-null parent.
            parent.addView(fragmentRoot);
        }

        return bind(fragmentRoot);
    }

    @NonNull
    public FrameLayout getRootView() {
        // The same FrameLayout that getRoot returns, with the narrower type.
        return rootView;
    }
}
