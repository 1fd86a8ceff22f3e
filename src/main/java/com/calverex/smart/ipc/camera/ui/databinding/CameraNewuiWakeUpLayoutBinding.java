/*
 * Binds the wake-up layout, whose only required child is the tvWakeUp text view. inflate creates
 * the tree from the layout resource and passes its root to bind, which returns a holder for the
 * root and that child. If the child is absent, bind throws a NullPointerException carrying the
 * id's resource name.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiWakeUpLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvWakeUp;

  private CameraNewuiWakeUpLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvWakeUp) {
    this.rootView = rootView;
    this.tvWakeUp = tvWakeUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiWakeUpLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before the lookup, so leaving this block on a null result reports that exact
    // id.
    missingId: {
      id = R.id.tv_wake_up;
      TextView tvWakeUp = ViewBindings.findChildViewById(rootView, id);
      if (tvWakeUp == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, and any other root type throws a
      // ClassCastException.
      return new CameraNewuiWakeUpLayoutBinding((LinearLayout) rootView, tvWakeUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CameraNewuiWakeUpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflating with no parent and without attaching, so the root gets no
    // layout parameters from a parent and the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiWakeUpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_newui_wake_up_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
