/*
 * Exposes a FrameLayout as the ViewBinding root; getRoot returns the public rootView field,
 * reflecting its latest assignment.
 */
package com.solvivik.tuya.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class XpopupCenterPopupViewBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
