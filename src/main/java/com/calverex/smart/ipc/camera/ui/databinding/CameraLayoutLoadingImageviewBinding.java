/*
 * Wraps a layout whose root is a single ImageView, so binding needs no child lookups. inflate
 * builds R.layout.camera_layout_loading_imageview and passes the result to bind, which rejects
 * null and casts the root.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraLayoutLoadingImageviewBinding {
  private final ImageView rootView;

  private CameraLayoutLoadingImageviewBinding(ImageView rootView) {
    this.rootView = rootView;
  }

  public ImageView getRoot() {
    return rootView;
  }

  public static CameraLayoutLoadingImageviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CameraLayoutLoadingImageviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_layout_loading_imageview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraLayoutLoadingImageviewBinding bind(View rootView) {
    // With no children there is no ID to report, so a null root is the only failure checked; a
    // root that is not an ImageView throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CameraLayoutLoadingImageviewBinding((ImageView) rootView);
  }
}
