/*
 * Binds a layout that is a single TextView, which serves as both the root and the
 * tvStorageTimeScale field. bind looks nothing up, so it never reports a missing child. It fails
 * only on a null root or a root that is not a TextView.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraStorageTimeScaleItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvStorageTimeScale;

  private CameraStorageTimeScaleItemBinding(@NonNull TextView rootView,
      @NonNull TextView tvStorageTimeScale) {
    this.rootView = rootView;
    this.tvStorageTimeScale = tvStorageTimeScale;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraStorageTimeScaleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("InflateParams")
  public static CameraStorageTimeScaleItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the item is added to it only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.camera_storage_time_scale_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraStorageTimeScaleItemBinding bind(@NonNull View rootView) {
    // A null root fails at once with a NullPointerException whose message is "rootView", before
    // any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same instance as rootView. The cast throws ClassCastException if the inflated
    // root is not a TextView.
    TextView tvStorageTimeScale = (TextView) rootView;

    return new CameraStorageTimeScaleItemBinding((TextView) rootView, tvStorageTimeScale);
  }
}
