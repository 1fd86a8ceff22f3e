/*
 * Wraps a layout whose only view is a TextView root, built from
 * R.layout.camera_layout_loading_textview by inflate and checked by bind.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraLayoutLoadingTextviewBinding {
  private final TextView rootView;

  private CameraLayoutLoadingTextviewBinding(TextView rootView) {
    this.rootView = rootView;
  }

  public TextView getRoot() {
    return rootView;
  }

  public static CameraLayoutLoadingTextviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CameraLayoutLoadingTextviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is done here, not by the inflater, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.camera_layout_loading_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraLayoutLoadingTextviewBinding bind(View rootView) {
    // A null root throws NullPointerException with the message "rootView"; a root that is not a
    // TextView fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CameraLayoutLoadingTextviewBinding((TextView) rootView);
  }
}
