/*
 * Connects the views of the plain video album list item layout to typed fields: two time labels, a
 * seek bar and an AlbumVideoView. inflate builds the layout and hands its root to bind. bind
 * resolves the four ids in order and returns a binding only when all are present; otherwise it
 * throws with the resource name of the first missing id.
 */
package com.calverex.smart.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.album.R;
import com.calverex.smart.album.view.AlbumVideoView;
import com.calverex.smart.uispecs.component.SeekBar;

public final class CameraAlbumRecycleItemVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mgCurrentTime;

  @NonNull
  public final TextView mgTotalTime;

  @NonNull
  public final SeekBar mgVideoSeekBar;

  @NonNull
  public final AlbumVideoView viewAlbumVideo;

  /**
   * Only bind calls this, after every view has been resolved as non-null.
   */
  private CameraAlbumRecycleItemVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mgCurrentTime, @NonNull TextView mgTotalTime,
      @NonNull SeekBar mgVideoSeekBar, @NonNull AlbumVideoView viewAlbumVideo) {
    this.rootView = rootView;
    this.mgCurrentTime = mgCurrentTime;
    this.mgTotalTime = mgTotalTime;
    this.mgVideoSeekBar = mgVideoSeekBar;
    this.viewAlbumVideo = viewAlbumVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraAlbumRecycleItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are derived and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraAlbumRecycleItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never does the attaching; parent only supplies layout params, and the manual
    // addView below attaches when asked.
    View root = inflater.inflate(R.layout.camera_album_recycle_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraAlbumRecycleItemVideoBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and the first null breaks out, so only the earliest missing id
    // is reported even if later ones are missing too.
    missingId: {
      id = R.id.mg_current_time;
      TextView mgCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (mgCurrentTime == null) {
        break missingId;
      }

      id = R.id.mg_total_time;
      TextView mgTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (mgTotalTime == null) {
        break missingId;
      }

      id = R.id.mg_video_seek_bar;
      SeekBar mgVideoSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (mgVideoSeekBar == null) {
        break missingId;
      }

      id = R.id.view_album_video;
      AlbumVideoView viewAlbumVideo = ViewBindings.findChildViewById(rootView, id);
      if (viewAlbumVideo == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout fails with ClassCastException if the layout's top
      // element is another type.
      return new CameraAlbumRecycleItemVideoBinding((ConstraintLayout) rootView, mgCurrentTime,
          mgTotalTime, mgVideoSeekBar, viewAlbumVideo);
    }
    // Only reachable through a break, so id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
