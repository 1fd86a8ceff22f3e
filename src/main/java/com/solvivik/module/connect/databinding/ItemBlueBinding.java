/*
 * Stores a LinearLayout in the public, non-final rootView field and returns whatever it currently
 * holds from getRoot.
 */
package com.solvivik.module.connect.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemBlueBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
