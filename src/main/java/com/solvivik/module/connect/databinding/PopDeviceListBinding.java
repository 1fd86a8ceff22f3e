/*
 * Keeps a LinearLayout in the public, assignable rootView field and returns that same reference
 * from getRoot as the ViewBinding root.
 */
package com.solvivik.module.connect.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PopDeviceListBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
