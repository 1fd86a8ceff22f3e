/*
 * Binds the camera_item_seek_bar layout: a RelativeLayout root holding a TouchSeekBar, left and
 * right icon and label pairs, a title row, min and max labels and a subtitle. inflate creates the
 * hierarchy from the layout resource and passes the root to bind. bind resolves ten ids in a fixed
 * order, casts each result to its declared type, and builds the binding only when all ten are
 * non-null. Otherwise it throws a NullPointerException carrying the resource name of the first
 * missing id. Fields are final and public, so callers read the views directly without looking them
 * up again.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.seekbar.TouchSeekBar;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraItemSeekBarBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as TouchSeekBar, so the view under camera_seekBar must be that class or bind throws
   * ClassCastException.
   */
  @NonNull
  public final TouchSeekBar cameraSeekBar;

  @NonNull
  public final ImageView leftIv;

  @NonNull
  public final TextView leftTv;

  @NonNull
  public final LinearLayout llSeekbar;

  @NonNull
  public final ImageView rightIv;

  @NonNull
  public final TextView rightTv;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * Private; only bind constructs the binding, after all ten lookups passed.
   */
  private CameraItemSeekBarBinding(@NonNull RelativeLayout rootView,
      @NonNull TouchSeekBar cameraSeekBar, @NonNull ImageView leftIv, @NonNull TextView leftTv,
      @NonNull LinearLayout llSeekbar, @NonNull ImageView rightIv, @NonNull TextView rightTv,
      @NonNull RelativeLayout titleRl, @NonNull TextView tvMax, @NonNull TextView tvMin,
      @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.cameraSeekBar = cameraSeekBar;
    this.leftIv = leftIv;
    this.leftTv = leftTv;
    this.llSeekbar = llSeekbar;
    this.rightIv = rightIv;
    this.rightTv = rightTv;
    this.titleRl = titleRl;
    this.tvMax = tvMax;
    this.tvMin = tvMin;
    this.tvSubTitle = tvSubTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraItemSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraItemSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent lends LayoutParams without attaching; if attachToParent is true, parent must not be
    // null, because addView is called on it.
    View root = inflater.inflate(R.layout.camera_item_seek_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraItemSeekBarBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    // Lookups run in field order from camera_seekBar to tv_sub_title; if, say, left_tv and tv_max
    // were both absent, the break at left_tv comes first, so only left_tv is reported.
    missingId: {
      id = R.id.camera_seekBar;
      // The cast precedes the null check, so a view of a different class under camera_seekBar
      // throws ClassCastException rather than the missing-view error.
      TouchSeekBar cameraSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (cameraSeekBar == null) {
        break missingId;
      }

      id = R.id.left_iv;
      ImageView leftIv = ViewBindings.findChildViewById(rootView, id);
      if (leftIv == null) {
        break missingId;
      }

      id = R.id.left_tv;
      TextView leftTv = ViewBindings.findChildViewById(rootView, id);
      if (leftTv == null) {
        break missingId;
      }

      id = R.id.ll_seekbar;
      LinearLayout llSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (llSeekbar == null) {
        break missingId;
      }

      id = R.id.right_iv;
      ImageView rightIv = ViewBindings.findChildViewById(rootView, id);
      if (rightIv == null) {
        break missingId;
      }

      id = R.id.right_tv;
      TextView rightTv = ViewBindings.findChildViewById(rootView, id);
      if (rightTv == null) {
        break missingId;
      }

      id = R.id.title_rl;
      RelativeLayout titleRl = ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      id = R.id.tv_max;
      TextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // All ten lookups succeeded; a layout root of a class other than RelativeLayout throws
      // ClassCastException at this cast.
      return new CameraItemSeekBarBinding((RelativeLayout) rootView, cameraSeekBar, leftIv, leftTv,
          llSeekbar, rightIv, rightTv, titleRl, tvMax, tvMin, tvSubTitle);
    }
    // getResourceName turns the saved id into its package:type/entry name, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
