/*
 * Binds a media-controller strip: a LinearLayout root holding start and end time labels and a
 * SeekBar. inflate loads the layout and delegates to bind. bind checks end_time,
 * media_controller_progress and start_time in that order and throws naming the first one absent.
 * The root is exposed both through getRoot and as videoOperaLl.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraVideoPlayerControllerBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView endTime;

    public final SeekBar mediaControllerProgress;

    public final TextView startTime;

    /**
     * Always the same object as rootView, because bind assigns the root to it.
     */
    public final LinearLayout videoOperaLl;

    private CameraVideoPlayerControllerBinding(LinearLayout rootView,
            TextView endTime, SeekBar mediaControllerProgress,
            TextView startTime, LinearLayout videoOperaLl) {
        this.rootView = rootView;
        this.endTime = endTime;
        this.mediaControllerProgress = mediaControllerProgress;
        this.startTime = startTime;
        this.videoOperaLl = videoOperaLl;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CameraVideoPlayerControllerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, because addView is called on it.
     */
    public static CameraVideoPlayerControllerBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.camera_video_player_controller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Check order matters for the message: with both end_time and start_time missing, the
     * exception names end_time, since checking stops at the first break.
     */
    public static CameraVideoPlayerControllerBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.end_time;
            TextView endTime = ViewBindings.findChildViewById(rootView, id);
            if (endTime == null) {
                break missingId;
            }

            id = R.id.media_controller_progress;
            SeekBar mediaControllerProgress = ViewBindings.findChildViewById(rootView, id);
            if (mediaControllerProgress == null) {
                break missingId;
            }

            id = R.id.start_time;
            TextView startTime = ViewBindings.findChildViewById(rootView, id);
            if (startTime == null) {
                break missingId;
            }

            // Taken from the root without an id check, so this field can never cause the
            // missing-view error; only the cast can fail.
            LinearLayout videoOperaLl = (LinearLayout) rootView;

            return new CameraVideoPlayerControllerBinding((LinearLayout) rootView, endTime,
                    mediaControllerProgress, startTime, videoOperaLl);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
