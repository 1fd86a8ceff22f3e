/*
 * Binds the time-scale layout: a LinearLayout root holding one required RecyclerView. inflate
 * builds the tree from R.layout.camera_storage_time_scale and passes it to bind. bind takes the
 * result of ViewBindings.findChildViewById for rv_time_scale and throws with that resource name if the result is null.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraStorageTimeScaleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTimeScaleContainer;

  @NonNull
  public final RecyclerView rvTimeScale;

  private CameraStorageTimeScaleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTimeScaleContainer, @NonNull RecyclerView rvTimeScale) {
    this.rootView = rootView;
    this.llTimeScaleContainer = llTimeScaleContainer;
    this.rvTimeScale = rvTimeScale;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraStorageTimeScaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("InflateParams")
  public static CameraStorageTimeScaleBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Adding to it is done separately when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_storage_time_scale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraStorageTimeScaleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container field is the root itself, so llTimeScaleContainer and getRoot() return the
      // same object. The cast runs before any lookup, so a root of another type fails here with
      // ClassCastException instead of the missing-view error.
      LinearLayout llTimeScaleContainer = (LinearLayout) rootView;
      id = R.id.rv_time_scale;
      RecyclerView rvTimeScale = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeScale == null) {
        break missingId;
      }

      return new CameraStorageTimeScaleBinding((LinearLayout) rootView, llTimeScaleContainer,
          rvTimeScale);
    }
    // getResourceName returns the full name, in the form package:id/entry. It throws
    // Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
