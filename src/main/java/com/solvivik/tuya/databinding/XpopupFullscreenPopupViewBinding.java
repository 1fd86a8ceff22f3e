/*
 * Exposes a FrameLayout as the ViewBinding root; no constructor fills rootView, so getRoot returns
 * whatever was assigned.
 */
package com.solvivik.tuya.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class XpopupFullscreenPopupViewBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
