/*
 * Binds the playback_event_type_item layout, a RelativeLayout row with a status image, a divider
 * and a type label, to final fields. inflate creates the row and hands it to bind, which requires
 * all three children.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class PlaybackEventTypeItemBinding {

    @NonNull
    public final ImageView ivStatus;

    @NonNull
    public final View line;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvType;

    private PlaybackEventTypeItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivStatus, @NonNull View line, @NonNull TextView tvType) {
        this.rootView = rootView;
        this.ivStatus = ivStatus;
        this.line = line;
        this.tvType = tvType;
    }

    @NonNull
    public static PlaybackEventTypeItemBinding bind(@NonNull View view) {
        // Lookups run in the order iv_status, line, tv_type, and the first null one stops the
        // chain. If both iv_status and tv_type are missing, the exception names only iv_status.
        int id = R.id.iv_status;
        ImageView ivStatus = ViewBindings.findChildViewById(view, id);
        if (ivStatus != null) {
            id = R.id.line;
            View line = ViewBindings.findChildViewById(view, id);
            if (line != null) {
                id = R.id.tv_type;
                TextView tvType = ViewBindings.findChildViewById(view, id);
                if (tvType != null) {
                    return new PlaybackEventTypeItemBinding((RelativeLayout) view, ivStatus, line, tvType);
                }
            }
        }
        // getResourceName turns the integer id held in id into its full resource name for the
        // message. This line is reached only when some lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PlaybackEventTypeItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public RelativeLayout getRootView() {
        return this.rootView;
    }

    @NonNull
    public static PlaybackEventTypeItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The row is inflated detached even when a parent is given. When attachToParent is false,
        // the caller must add getRoot to its own container.
        View root = layoutInflater.inflate(R.layout.playback_event_type_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
