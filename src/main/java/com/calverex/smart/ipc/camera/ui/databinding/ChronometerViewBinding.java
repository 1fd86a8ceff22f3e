/*
 * Ties the chronometer_view layout to typed references: a LinearLayout root, a ThingChronometer
 * and an ImageView. Both inflate overloads end in bind, so every instance passes the same check
 * that each required child came back non-null. bind can also be used on a view already inflated
 * from this layout. The private constructor means bind is the only way to get an instance.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.view.ThingChronometer;
import com.calverex.smart.ipc.camera.ui.R;

public final class ChronometerViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingChronometer cameraRecordTimer;

  @NonNull
  public final ImageView ivRecordTip;

  private ChronometerViewBinding(@NonNull LinearLayout rootView,
      @NonNull ThingChronometer cameraRecordTimer, @NonNull ImageView ivRecordTip) {
    this.rootView = rootView;
    this.cameraRecordTimer = cameraRecordTimer;
    this.ivRecordTip = ivRecordTip;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChronometerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChronometerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a given parent only supplies layout params. Attaching
    // is done by hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chronometer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChronometerViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.camera_record_timer;
      ThingChronometer cameraRecordTimer = ViewBindings.findChildViewById(rootView, id);
      if (cameraRecordTimer == null) {
        break missingId;
      }

      id = R.id.iv_record_tip;
      ImageView ivRecordTip = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordTip == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ChronometerViewBinding((LinearLayout) rootView, cameraRecordTimer, ivRecordTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
