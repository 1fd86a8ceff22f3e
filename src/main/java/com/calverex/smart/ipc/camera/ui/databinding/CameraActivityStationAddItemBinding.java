/*
 * Holds a typed reference to the single required text view of the camera_activity_station_add_item
 * layout. inflate creates the layout unattached, adds it to the parent on request, and calls bind,
 * which either wraps the root and that view or throws naming the missing id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityStationAddItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addDeviceTxt;

  private CameraActivityStationAddItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addDeviceTxt) {
    this.rootView = rootView;
    this.addDeviceTxt = addDeviceTxt;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityStationAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityStationAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.camera_activity_station_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityStationAddItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.add_device_Txt;
      TextView addDeviceTxt = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceTxt == null) {
        break missingId;
      }

      // The cast runs only after the lookup succeeds, so a non-LinearLayout root throws
      // ClassCastException here.
      return new CameraActivityStationAddItemBinding((LinearLayout) rootView, addDeviceTxt);
    }
    // add_device_Txt is the only id checked, so the message can only ever name that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
