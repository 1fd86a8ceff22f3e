/*
 * Keeps a FrameLayout root in a public field assigned from outside; getRoot returns it, null until
 * set.
 */
package com.solvivik.tuya.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MfrMessageLayoutBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
