/*
 * Holds typed references to the views of the controller tool bar layout, so callers reach them
 * without repeated lookups. Both inflate overloads build the tree from
 * R.layout.camera_layout_controller_tool_bar and hand it to bind. bind resolves each required
 * child by ID and builds the instance only when all six are present. A single missing child stops
 * binding with a NullPointerException naming that ID, so a caller gets either a fully populated
 * binding or none.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraLayoutControllerToolBarBinding {
  /**
   * The layout's root, returned by getRoot; bind casts the given view to RelativeLayout, so any
   * other root type fails with ClassCastException.
   */
  private final RelativeLayout rootView;

  public final ImageView ivCameraPlaySelector;

  public final LinearLayout llRecord;

  public final DrawableTextView tvElectric;

  public final DrawableTextView tvHumidity;

  public final TextView tvRecordTime;

  public final DrawableTextView tvTemperature;

  private CameraLayoutControllerToolBarBinding(RelativeLayout rootView,
      ImageView ivCameraPlaySelector, LinearLayout llRecord,
      DrawableTextView tvElectric, DrawableTextView tvHumidity,
      TextView tvRecordTime, DrawableTextView tvTemperature) {
    this.rootView = rootView;
    this.ivCameraPlaySelector = ivCameraPlaySelector;
    this.llRecord = llRecord;
    this.tvElectric = tvElectric;
    this.tvHumidity = tvHumidity;
    this.tvRecordTime = tvRecordTime;
    this.tvTemperature = tvTemperature;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CameraLayoutControllerToolBarBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflated root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  public static CameraLayoutControllerToolBarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is passed only so it can supply layout
    // params, and attaching is done by hand below. With attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.camera_layout_controller_tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraLayoutControllerToolBarBinding bind(View rootView) {
    // A missing child view leaves the block with its ID still in "id".
    int id;
    // Lookups run in field order, and the first null result breaks out with id set to that view's
    // ID. For example, if tv_humidity is absent, tv_record_time and tv_temperature are never
    // looked up and the message names tv_humidity.
    missingId: {
      id = R.id.iv_camera_play_selector;
      ImageView ivCameraPlaySelector = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraPlaySelector == null) {
        break missingId;
      }

      id = R.id.ll_record;
      LinearLayout llRecord = ViewBindings.findChildViewById(rootView, id);
      if (llRecord == null) {
        break missingId;
      }

      id = R.id.tv_electric;
      DrawableTextView tvElectric = ViewBindings.findChildViewById(rootView, id);
      if (tvElectric == null) {
        break missingId;
      }

      id = R.id.tv_humidity;
      DrawableTextView tvHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidity == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      DrawableTextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      return new CameraLayoutControllerToolBarBinding((RelativeLayout) rootView, ivCameraPlaySelector,
          llRecord, tvElectric, tvHumidity, tvRecordTime, tvTemperature);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
