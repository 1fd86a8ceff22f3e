/*
 * Binds a ConstraintLayout-rooted layout of image buttons, text labels, a ViewPager2 and a seek
 * bar into final fields. inflate builds the view tree and hands it to bind. bind resolves the
 * thirteen required ids in declaration order and passes them to the private constructor. A single
 * missing id aborts the whole bind with a NullPointerException naming it. Instances never change
 * after construction, so every field stays valid for as long as the root view is kept.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SeekBar;

public final class ActivityLocalAlbumContentBinding {
  /**
   * Root passed to bind and cast to ConstraintLayout there; getRoot returns it as the view to
   * place in a window or parent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumBack;

  @NonNull
  public final ImageView albumDelete;

  @NonNull
  public final ImageView albumDownload;

  @NonNull
  public final ImageView albumErrorTipIg;

  /**
   * A LinearLayout container, unlike the ImageView fields declared around it.
   */
  @NonNull
  public final LinearLayout albumOpera;

  @NonNull
  public final ImageView albumShare;

  @NonNull
  public final TextView albumSubtitle;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final ViewPager2 albumViewpager2;

  /**
   * A nested ConstraintLayout inside the root, distinct from rootView itself.
   */
  @NonNull
  public final ConstraintLayout clToolBar;

  @NonNull
  public final TextView mgCurrentTime;

  @NonNull
  public final TextView mgTotalTime;

  /**
   * This is the SeekBar from the uispecs component package, not android.widget.SeekBar. The cast
   * in bind therefore needs that class, or a subclass, at this id.
   */
  @NonNull
  public final SeekBar mgVideoSeekBar;

  /**
   * Argument order must match the call in bind exactly. The first four views are all ImageViews,
   * so swapping two of them still compiles but puts the wrong view in a field.
   */
  private ActivityLocalAlbumContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView albumBack, @NonNull ImageView albumDelete, @NonNull ImageView albumDownload,
      @NonNull ImageView albumErrorTipIg, @NonNull LinearLayout albumOpera,
      @NonNull ImageView albumShare, @NonNull TextView albumSubtitle, @NonNull TextView albumTitle,
      @NonNull ViewPager2 albumViewpager2, @NonNull ConstraintLayout clToolBar,
      @NonNull TextView mgCurrentTime, @NonNull TextView mgTotalTime, @NonNull SeekBar mgVideoSeekBar) {
    this.rootView = rootView;
    this.albumBack = albumBack;
    this.albumDelete = albumDelete;
    this.albumDownload = albumDownload;
    this.albumErrorTipIg = albumErrorTipIg;
    this.albumOpera = albumOpera;
    this.albumShare = albumShare;
    this.albumSubtitle = albumSubtitle;
    this.albumTitle = albumTitle;
    this.albumViewpager2 = albumViewpager2;
    this.clToolBar = clToolBar;
    this.mgCurrentTime = mgCurrentTime;
    this.mgTotalTime = mgTotalTime;
    this.mgVideoSeekBar = mgVideoSeekBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalAlbumContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params from the XML are not applied against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalAlbumContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root; a non-null parent
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_local_album_content, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true needs a non-null parent, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalAlbumContentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.album_back;
      ImageView albumBack = ViewBindings.findChildViewById(rootView, id);
      if (albumBack == null) {
        break missingId;
      }

      id = R.id.album_delete;
      ImageView albumDelete = ViewBindings.findChildViewById(rootView, id);
      if (albumDelete == null) {
        break missingId;
      }

      id = R.id.album_download;
      ImageView albumDownload = ViewBindings.findChildViewById(rootView, id);
      if (albumDownload == null) {
        break missingId;
      }

      id = R.id.album_error_tip_ig;
      ImageView albumErrorTipIg = ViewBindings.findChildViewById(rootView, id);
      if (albumErrorTipIg == null) {
        break missingId;
      }

      id = R.id.album_opera;
      LinearLayout albumOpera = ViewBindings.findChildViewById(rootView, id);
      if (albumOpera == null) {
        break missingId;
      }

      id = R.id.album_share;
      ImageView albumShare = ViewBindings.findChildViewById(rootView, id);
      if (albumShare == null) {
        break missingId;
      }

      id = R.id.album_subtitle;
      TextView albumSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (albumSubtitle == null) {
        break missingId;
      }

      id = R.id.album_title;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.album_viewpager2;
      // Cast to androidx ViewPager2; a different pager class declared at this id throws
      // ClassCastException here.
      ViewPager2 albumViewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (albumViewpager2 == null) {
        break missingId;
      }

      id = R.id.cl_tool_bar;
      ConstraintLayout clToolBar = ViewBindings.findChildViewById(rootView, id);
      if (clToolBar == null) {
        break missingId;
      }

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

      // Requires the layout's root element to be a ConstraintLayout, otherwise the cast throws
      // ClassCastException.
      return new ActivityLocalAlbumContentBinding((ConstraintLayout) rootView, albumBack,
          albumDelete, albumDownload, albumErrorTipIg, albumOpera, albumShare, albumSubtitle,
          albumTitle, albumViewpager2, clToolBar, mgCurrentTime, mgTotalTime, mgVideoSeekBar);
    }
    // Example: if the first four ids resolve but album_opera does not, id holds R.id.album_opera.
    // getResourceName turns it into its package:type/entry name for the message, and the later ids
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
