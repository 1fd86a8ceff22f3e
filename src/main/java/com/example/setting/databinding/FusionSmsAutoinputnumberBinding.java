/*
 * Binding with a RelativeLayout root; getRoot hands back whatever reference callers have stored in
 * the public, non-final rootView field.
 */
package com.example.setting.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FusionSmsAutoinputnumberBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
