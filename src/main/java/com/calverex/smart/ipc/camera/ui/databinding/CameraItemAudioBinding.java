/*
 * Binds the camera_item_audio layout, whose root is a CardView with no child views exposed.
 * inflate creates that root, and bind only checks it for null and casts it, so getRoot is the
 * binding's sole handle on the layout.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraItemAudioBinding {
  @NonNull
  private final CardView rootView;

  private CameraItemAudioBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraItemAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraItemAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies LayoutParams only; when attachToParent is true, parent must be non-null for
    // addView below.
    View root = inflater.inflate(R.layout.camera_item_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraItemAudioBinding bind(@NonNull View rootView) {
    // bind looks up no ids that could report a missing view, so a null root is caught here and
    // fails with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than CardView throws ClassCastException here.
    return new CameraItemAudioBinding((CardView) rootView);
  }
}
