/*
 * Implements ViewBinding with only a root FrameLayout, which getRoot returns; rootView is public
 * and non-final, so callers assign it.
 */
package com.solvivik.smart.feedback.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemImageBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
