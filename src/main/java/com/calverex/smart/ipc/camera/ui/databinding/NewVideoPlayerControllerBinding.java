/*
 * Binds the video player controller layout: a LinearLayout root holding a SeekBar. inflate
 * produces the root and bind finds the SeekBar by id. The root also serves as videoOperaLl, so
 * that field and getRoot return the same object. A missing SeekBar id throws NullPointerException
 * naming that id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class NewVideoPlayerControllerBinding implements ViewBinding {
  @NonNull
  public final SeekBar mediaControllerProgress;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout videoOperaLl;

  private NewVideoPlayerControllerBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar mediaControllerProgress, @NonNull LinearLayout videoOperaLl) {
    this.rootView = rootView;
    this.mediaControllerProgress = mediaControllerProgress;
    this.videoOperaLl = videoOperaLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewVideoPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewVideoPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_video_player_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewVideoPlayerControllerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.media_controller_progress;
      // The only lookup. If it returns null, the labeled block is left and the exception below
      // reports media_controller_progress.
      SeekBar mediaControllerProgress = ViewBindings.findChildViewById(rootView, id);
      if (mediaControllerProgress == null) {
        break missingId;
      }

      // Not a lookup: the root is cast to LinearLayout, so a root of another class throws
      // ClassCastException here, after the SeekBar check has passed.
      LinearLayout videoOperaLl = (LinearLayout) rootView;

      // The same root object fills both rootView and videoOperaLl.
      return new NewVideoPlayerControllerBinding((LinearLayout) rootView,
          mediaControllerProgress, videoOperaLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
