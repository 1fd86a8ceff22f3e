/*
 * Binds the views of the activity_panel_video_guide layout: a close ImageView, the guide
 * container, a TextureView for video output and the CardView around it. bind checks close,
 * guide_container, player_surface and player_view_container in that order and throws on the first
 * one absent. inflate loads the layout and delegates to bind, so both paths give the same fully
 * populated binding.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.panel.commons.R;

public final class ActivityPanelVideoGuideBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final ConstraintLayout guideContainer;

    /**
     * TextureView exposed for rendering video frames; the binding only holds the reference and
     * does no rendering itself.
     */
    @NonNull
    public final TextureView playerSurface;

    @NonNull
    public final CardView playerViewContainer;

    private ActivityPanelVideoGuideBinding(@NonNull FrameLayout rootView,
                                           @NonNull ImageView close,
                                           @NonNull ConstraintLayout guideContainer,
                                           @NonNull TextureView playerSurface,
                                           @NonNull CardView playerViewContainer) {
        this.rootView = rootView;
        this.close = close;
        this.guideContainer = guideContainer;
        this.playerSurface = playerSurface;
        this.playerViewContainer = playerViewContainer;
    }

    @NonNull
    public static ActivityPanelVideoGuideBinding bind(@NonNull View view) {
        // Each lookup overwrites id before searching, so the thrown message always names the view
        // that was not found; for example, it names player_view_container when only the card is
        // absent.
        int id = R.id.close;
        ImageView close = ViewBindings.findChildViewById(view, id);
        if (close != null) {
            id = R.id.guide_container;
            ConstraintLayout guideContainer = ViewBindings.findChildViewById(view, id);
            if (guideContainer != null) {
                id = R.id.player_surface;
                TextureView playerSurface = ViewBindings.findChildViewById(view, id);
                if (playerSurface != null) {
                    id = R.id.player_view_container;
                    CardView playerViewContainer = ViewBindings.findChildViewById(view, id);
                    if (playerViewContainer != null) {
                        // All four children exist here; the cast to FrameLayout throws
                        // ClassCastException if the layout root is another type.
                        return new ActivityPanelVideoGuideBinding((FrameLayout) view, close, guideContainer, playerSurface, playerViewContainer);
                    }
                }
            }
        }

        // getResourceName turns the int ID into its resource name, giving a readable message
        // instead of the raw number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityPanelVideoGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static ActivityPanelVideoGuideBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // false makes inflate return the inflated root rather than parent, which is the view bind
        // expects.
        View fragmentRoot = inflater.inflate(R.layout.activity_panel_video_guide, parent, false);
        if (attachToParent) {
            parent.addView(fragmentRoot);
        }

        return bind(fragmentRoot);
    }

    @NonNull
    public FrameLayout getRootView() {
        return rootView;
    }
}
