/*
 * Wraps the activator_video_play_view layout in a view binding with a typed progress bar and video
 * view. The video view is the project's own VideoView class from its viewutil package, not the
 * platform one. inflate builds the layout and calls bind, which finds the progress bar first and
 * then the video view, throwing a NullPointerException naming the first one missing.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.activator.ui.kit.viewutil.VideoView;

public final class ActivatorVideoPlayViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pb;

  /**
   * Typed as the project's own VideoView, so the view with this id in the layout must be of that
   * class.
   */
  @NonNull
  public final VideoView videoView;

  /**
   * Private; only bind builds instances, after both lookups succeed.
   */
  private ActivatorVideoPlayViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pb, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.pb = pb;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorVideoPlayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorVideoPlayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root comes back; it is added to the parent only
    // when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activator_video_play_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorVideoPlayViewBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id after the break.
    int id;
    missingId: {
      // Checked before videoView, so when both are absent the message names pb.
      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only now, after both children are found.
      return new ActivatorVideoPlayViewBinding((ConstraintLayout) rootView, pb, videoView);
    }
    // Uses the id of whichever lookup failed, as stored before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
