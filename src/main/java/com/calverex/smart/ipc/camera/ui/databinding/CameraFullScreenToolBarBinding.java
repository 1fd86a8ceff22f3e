/*
 * Wraps the camera_full_screen_tool_bar layout, whose root is itself a CameraFullToolBar, so the
 * binding exposes only getRoot. There are no child views to look up, and bind only checks for null
 * and casts.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calverex.smart.camera.uiview.view.CameraFullToolBar;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraFullScreenToolBarBinding {
  private final CameraFullToolBar rootView;

  private CameraFullScreenToolBarBinding(CameraFullToolBar rootView) {
    this.rootView = rootView;
  }

  public CameraFullToolBar getRoot() {
    return rootView;
  }

  public static CameraFullScreenToolBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CameraFullScreenToolBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_full_screen_tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraFullScreenToolBarBinding bind(View rootView) {
    // A null root is the only failure bind reports by message; the exception carries the word
    // rootView rather than a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CameraFullToolBar fails this cast with ClassCastException.
    return new CameraFullScreenToolBarBinding((CameraFullToolBar) rootView);
  }
}
