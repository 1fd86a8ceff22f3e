/*
 * Holds a LinearLayout root returned by getRoot; the public field is mutable and is assigned by
 * callers, not by any bind.
 */
package com.example.module_sq_home.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemHomeFoodListBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
