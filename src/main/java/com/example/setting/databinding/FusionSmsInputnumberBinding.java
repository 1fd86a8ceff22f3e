/*
 * Exposes a RelativeLayout root through getRoot, which returns the value held in the public,
 * assignable rootView field.
 */
package com.example.setting.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FusionSmsInputnumberBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
