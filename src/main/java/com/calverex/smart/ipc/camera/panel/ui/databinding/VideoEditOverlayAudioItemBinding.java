/*
 * Binds the video_edit_overlay_audio_item row, a LinearLayout with an index text view and a name
 * text view. inflate creates the row, optionally adds it to a parent, and passes it to bind, which
 * requires both text views.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class VideoEditOverlayAudioItemBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView videoEditRvItemTvIndex;

    @NonNull
    public final TextView videoEditRvItemTvName;

    private VideoEditOverlayAudioItemBinding(@NonNull LinearLayout rootView, @NonNull TextView videoEditRvItemTvIndex, @NonNull TextView videoEditRvItemTvName) {
        this.rootView = rootView;
        this.videoEditRvItemTvIndex = videoEditRvItemTvIndex;
        this.videoEditRvItemTvName = videoEditRvItemTvName;
    }

    @NonNull
    public static VideoEditOverlayAudioItemBinding bind(@NonNull View view) {
        // The index view is checked before the name view. id is updated between the two lookups,
        // so the exception names whichever view was missing first.
        int id = R.id.video_edit_rv_item_tv_index;
        TextView videoEditRvItemTvIndex = ViewBindings.findChildViewById(view, id);
        if (videoEditRvItemTvIndex != null) {
            id = R.id.video_edit_rv_item_tv_name;
            TextView videoEditRvItemTvName = ViewBindings.findChildViewById(view, id);
            if (videoEditRvItemTvName != null) {
                // Casting the root to LinearLayout means bind accepts only views whose root is a
                // LinearLayout.
                return new VideoEditOverlayAudioItemBinding((LinearLayout) view, videoEditRvItemTvIndex, videoEditRvItemTvName);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static VideoEditOverlayAudioItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public LinearLayout getRootView() {
        return this.rootView;
    }

    @NonNull
    public static VideoEditOverlayAudioItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The row is inflated without attaching, using the parent only for layout parameters.
        // Whether it is added to the parent is decided solely by attachToParent.
        View root = layoutInflater.inflate(R.layout.video_edit_overlay_audio_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
