/*
 * Binding whose root is a LinearLayout; getRoot returns the reference held in the public,
 * non-final rootView field.
 */
package com.example.setting.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutInputSmsCodeBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
