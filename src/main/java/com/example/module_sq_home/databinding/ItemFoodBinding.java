/*
 * Holds a RelativeLayout root for getRoot; nothing here inflates or binds it, so callers must
 * assign the public field.
 */
package com.example.module_sq_home.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemFoodBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
