/*
 * Wraps a LinearLayout root in a public field and hands it back from getRoot for ViewBinding
 * callers.
 */
package com.solvivik.smart.recipe.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSmartDeviceBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
