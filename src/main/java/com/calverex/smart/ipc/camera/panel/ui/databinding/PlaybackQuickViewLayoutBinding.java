/*
 * Gives typed access to the playback_quick_view_layout views, with a FrameLayout root holding an
 * inner FrameLayout and four images: left, center, right and play. The inflate overloads inflate
 * the resource and delegate to bind. bind fetches the five required children by id in a fixed
 * order and fails fast on the first one that is missing.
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
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class PlaybackQuickViewLayoutBinding {

    @NonNull
    public final ImageView centerImage;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final ImageView playImage;

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView rightImage;

    private PlaybackQuickViewLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView centerImage, @NonNull FrameLayout frameLayout, @NonNull ImageView leftImage, @NonNull ImageView playImage, @NonNull ImageView rightImage) {
        this.rootView = rootView;
        this.centerImage = centerImage;
        this.frameLayout = frameLayout;
        this.leftImage = leftImage;
        this.playImage = playImage;
        this.rightImage = rightImage;
    }

    @NonNull
    public static PlaybackQuickViewLayoutBinding bind(@NonNull View view) {
        // The five checks are nested, so a later id is looked up only after every earlier one
        // succeeded. With center_image present and frameLayout missing, the remaining three ids
        // are never queried.
        int id = R.id.center_image;
        ImageView centerImage = ViewBindings.findChildViewById(view, id);
        if (centerImage != null) {
            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(view, id);
            if (frameLayout != null) {
                id = R.id.left_image;
                ImageView leftImage = ViewBindings.findChildViewById(view, id);
                if (leftImage != null) {
                    id = R.id.play_image;
                    ImageView playImage = ViewBindings.findChildViewById(view, id);
                    if (playImage != null) {
                        id = R.id.right_image;
                        ImageView rightImage = ViewBindings.findChildViewById(view, id);
                        if (rightImage != null) {
                            // The outer view becomes rootView through a cast to FrameLayout. The
                            // frameLayout field is a separate child found by id, not the root
                            // itself.
                            return new PlaybackQuickViewLayoutBinding((FrameLayout) view, centerImage, frameLayout, leftImage, playImage, rightImage);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PlaybackQuickViewLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with a null parent and attachToParent false. The root therefore gets no layout
        // parameters from any parent until it is added to one.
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
    public static PlaybackQuickViewLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // When attachToParent is true, viewGroup.addView runs before bind. If bind then throws for
        // a missing child, the root has already been added to the parent.
        View root = layoutInflater.inflate(R.layout.playback_quick_view_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
