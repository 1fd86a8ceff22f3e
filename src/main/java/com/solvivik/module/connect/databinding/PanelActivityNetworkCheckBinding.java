/*
 * Stores a LinearLayout in the public, non-final rootView field and returns its current value from
 * getRoot as the binding root.
 */
package com.solvivik.module.connect.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PanelActivityNetworkCheckBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
