/*
 * Binds the video_edit_video_player_controller layout, whose LinearLayout root holds start and end
 * time labels and a SeekBar progress bar. The inflate overloads end in bind. bind resolves the
 * three child ids in order and then exposes the root twice, as rootView and as videoOperaLl. Both
 * fields reference the same LinearLayout, so changes made through one are visible through the
 * other.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class VideoEditVideoPlayerControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final SeekBar mediaControllerProgress;

  @NonNull
  public final TextView startTime;

  /**
   * Not looked up by id. bind fills it with the root, so it always equals getRoot().
   */
  @NonNull
  public final LinearLayout videoOperaLl;

  private VideoEditVideoPlayerControllerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView endTime, @NonNull SeekBar mediaControllerProgress,
      @NonNull TextView startTime, @NonNull LinearLayout videoOperaLl) {
    this.rootView = rootView;
    this.endTime = endTime;
    this.mediaControllerProgress = mediaControllerProgress;
    this.startTime = startTime;
    this.videoOperaLl = videoOperaLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoEditVideoPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoEditVideoPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.video_edit_video_player_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoEditVideoPlayerControllerBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is end_time, media_controller_progress, start_time. Example: if both start_time
    // and end_time are missing, the message names end_time because it is checked first and the
    // block is left at once.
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

      // The root layout itself is the operation container.
      LinearLayout videoOperaLl = (LinearLayout) rootView;

      // The root argument and videoOperaLl are the same object. A root that is not a LinearLayout
      // already threw ClassCastException at the videoOperaLl cast above.
      return new VideoEditVideoPlayerControllerBinding((LinearLayout) rootView, endTime,
          mediaControllerProgress, startTime, videoOperaLl);
    }
    // Runs only after a break and turns the failed id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
