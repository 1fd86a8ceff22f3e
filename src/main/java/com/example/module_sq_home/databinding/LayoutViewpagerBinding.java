/*
 * Holds a LinearLayout root for getRoot; no inflate or bind is present, so callers must assign the
 * public field.
 */
package com.example.module_sq_home.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutViewpagerBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
