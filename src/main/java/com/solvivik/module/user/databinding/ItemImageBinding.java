/*
 * Satisfies ViewBinding for a FrameLayout root; getRoot returns the public, reassignable root
 * field as is.
 */
package com.solvivik.module.user.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemImageBinding implements ViewBinding {
  @NonNull
  public FrameLayout root;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }
}
