/*
 * Connects the views of the round-video album list item layout to typed fields. Either inflate
 * overload builds the layout and passes its root to bind. bind resolves each required id in a
 * fixed order, then either returns a binding holding all seven child views plus the root or throws
 * naming the first id that could not be resolved. The binding keeps only these final references,
 * so one instance serves one inflated item view.
 */
package com.calverex.smart.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.album.R;
import com.calverex.smart.album.view.AlbumRoundVideoView;
import com.calverex.smart.uispecs.component.SeekBar;

public final class CameraAlbumRecycleItemRoundVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mgCurrentTime;

  @NonNull
  public final TextView mgTotalTime;

  @NonNull
  public final SeekBar mgVideoSeekBar;

  @NonNull
  public final LinearLayout rtspEarBg;

  @NonNull
  public final ImageView rtspEarIcon;

  @NonNull
  public final TextView rtspEarText;

  @NonNull
  public final AlbumRoundVideoView viewAlbumRoundVideo;

  /**
   * Private, so every instance comes from bind, which has already checked each argument to be
   * non-null.
   */
  private CameraAlbumRecycleItemRoundVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mgCurrentTime, @NonNull TextView mgTotalTime,
      @NonNull SeekBar mgVideoSeekBar, @NonNull LinearLayout rtspEarBg,
      @NonNull ImageView rtspEarIcon, @NonNull TextView rtspEarText,
      @NonNull AlbumRoundVideoView viewAlbumRoundVideo) {
    this.rootView = rootView;
    this.mgCurrentTime = mgCurrentTime;
    this.mgTotalTime = mgTotalTime;
    this.mgVideoSeekBar = mgVideoSeekBar;
    this.rtspEarBg = rtspEarBg;
    this.rtspEarIcon = rtspEarIcon;
    this.rtspEarText = rtspEarText;
    this.viewAlbumRoundVideo = viewAlbumRoundVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static CameraAlbumRecycleItemRoundVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraAlbumRecycleItemRoundVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can compute layout params for the root; attaching
    // is always left false here and is done by hand below.
    View root = inflater.inflate(R.layout.camera_album_recycle_item_round_video, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraAlbumRecycleItemRoundVideoBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // Any lookup that yields null breaks out of this block with id still holding the failing id,
    // and the constructor call is skipped. For example, if both mg_total_time and rtsp_ear_icon
    // are absent, the exception names mg_total_time because it is checked second.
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

      id = R.id.rtsp_ear_bg;
      LinearLayout rtspEarBg = ViewBindings.findChildViewById(rootView, id);
      if (rtspEarBg == null) {
        break missingId;
      }

      id = R.id.rtsp_ear_icon;
      ImageView rtspEarIcon = ViewBindings.findChildViewById(rootView, id);
      if (rtspEarIcon == null) {
        break missingId;
      }

      id = R.id.rtsp_ear_text;
      TextView rtspEarText = ViewBindings.findChildViewById(rootView, id);
      if (rtspEarText == null) {
        break missingId;
      }

      id = R.id.view_album_round_video;
      AlbumRoundVideoView viewAlbumRoundVideo = ViewBindings.findChildViewById(rootView, id);
      if (viewAlbumRoundVideo == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new CameraAlbumRecycleItemRoundVideoBinding((ConstraintLayout) rootView, mgCurrentTime,
          mgTotalTime, mgVideoSeekBar, rtspEarBg, rtspEarIcon, rtspEarText, viewAlbumRoundVideo);
    }
    // Reached only through a break, so id is always one of the seven ids above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
