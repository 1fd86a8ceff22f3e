/*
 * Binds the play-video layout to typed references: a ConstraintLayout root with two image views, a
 * seek bar and a video player view. inflate produces the view tree and hands it to bind. bind
 * finds the four children by ID in a fixed order and calls the private constructor only when all
 * of them exist. A missing child makes bind throw a NullPointerException naming that child's
 * resource.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.tuya.smart.activator.ui.kit.viewutil.VideoPlayView;

public final class ActivatorActivityPlayVideoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivPlayOrStop;

    /**
     * Takes its name, mSeekBar, from the layout's ID spelling, as every field here matches its ID.
     */
    @NonNull
    public final SeekBar mSeekBar;

    @NonNull
    public final VideoPlayView videoPlayView;

    private ActivatorActivityPlayVideoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivClose, @NonNull ImageView ivPlayOrStop, @NonNull SeekBar mSeekBar,
            @NonNull VideoPlayView videoPlayView) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivPlayOrStop = ivPlayOrStop;
        this.mSeekBar = mSeekBar;
        this.videoPlayView = videoPlayView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivatorActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivatorActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; with attachToParent true the root is added
        // to it next, and a null parent then throws.
        View root = inflater.inflate(R.layout.activator_activity_play_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivatorActivityPlayVideoBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing ID is reported below.
        int id;
        // The labeled block lets any failed lookup jump straight to the error path after it,
        // without nesting the remaining lookups.
        missingId: {
            // These IDs are camel case, so they are matched against the layout exactly as spelled
            // here.
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivPlayOrStop;
            ImageView ivPlayOrStop = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayOrStop == null) {
                break missingId;
            }

            id = R.id.mSeekBar;
            SeekBar mSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (mSeekBar == null) {
                break missingId;
            }

            id = R.id.videoPlayView;
            VideoPlayView videoPlayView = ViewBindings.findChildViewById(rootView, id);
            if (videoPlayView == null) {
                break missingId;
            }

            // The ConstraintLayout cast requires that root type; a layout with a different root
            // throws a ClassCastException even when every child was found.
            return new ActivatorActivityPlayVideoBinding((ConstraintLayout) rootView, ivClose, ivPlayOrStop, mSeekBar, videoPlayView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
