/*
 * Binds the v2 video album list item layout to typed fields. It mirrors the plain video item
 * binding, except that it inflates camera_album_recycle_item_video_v2 and casts view_album_video
 * to AlbumVideoViewV2. inflate builds the layout and passes the root to bind. bind resolves four
 * ids in order and either returns a fully populated binding or throws naming the first id that did
 * not resolve.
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
import com.calverex.smart.album.view.AlbumVideoViewV2;
import com.calverex.smart.uispecs.component.SeekBar;

public final class CameraAlbumRecycleItemVideoV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mgCurrentTime;

  @NonNull
  public final TextView mgTotalTime;

  @NonNull
  public final SeekBar mgVideoSeekBar;

  @NonNull
  public final AlbumVideoViewV2 viewAlbumVideo;

  /**
   * Private, so every instance comes from bind with all four views already checked non-null.
   */
  private CameraAlbumRecycleItemVideoV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mgCurrentTime, @NonNull TextView mgTotalTime,
      @NonNull SeekBar mgVideoSeekBar, @NonNull AlbumVideoViewV2 viewAlbumVideo) {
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
  public static CameraAlbumRecycleItemVideoV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraAlbumRecycleItemVideoV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_album_recycle_item_video_v2, parent, false);
    // A null parent with attachToParent true throws NullPointerException at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraAlbumRecycleItemVideoV2Binding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // The first lookup to return null breaks out with id left on that id. For instance, a layout
    // lacking mg_video_seek_bar reports that id, and view_album_video is never looked up.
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
      // The view under this id must be an AlbumVideoViewV2; a view of another class fails the cast
      // with ClassCastException.
      AlbumVideoViewV2 viewAlbumVideo = ViewBindings.findChildViewById(rootView, id);
      if (viewAlbumVideo == null) {
        break missingId;
      }

      return new CameraAlbumRecycleItemVideoV2Binding((ConstraintLayout) rootView, mgCurrentTime,
          mgTotalTime, mgVideoSeekBar, viewAlbumVideo);
    }
    // Android resource names take the package:type/entry form, so the message carries the full
    // name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
