/*
 * Binds the time-range group header layout: a LinearLayout root with one required TextView,
 * txtHour. inflate builds the tree from R.layout.camera_time_range_group_head and always goes
 * through bind. A header layout without txt_hour therefore fails with a NullPointerException
 * naming that id, rather than yielding a binding with a null field.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraTimeRangeGroupHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtHour;

  private CameraTimeRangeGroupHeadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtHour) {
    this.rootView = rootView;
    this.txtHour = txtHour;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraTimeRangeGroupHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("InflateParams")
  public static CameraTimeRangeGroupHeadBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent gives only layout params; the attach below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.camera_time_range_group_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraTimeRangeGroupHeadBinding bind(@NonNull View rootView) {
    int id;
    // The label gives one exit for a null lookup result, with id still set to txt_hour for the
    // message.
    missingId: {
      id = R.id.txt_hour;
      TextView txtHour = ViewBindings.findChildViewById(rootView, id);
      if (txtHour == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the header's top element is not a LinearLayout.
      return new CameraTimeRangeGroupHeadBinding((LinearLayout) rootView, txtHour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
