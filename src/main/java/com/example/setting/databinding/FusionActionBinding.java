/*
 * Holds a ConstraintLayout in the public, mutable rootView field and returns that same reference
 * from getRoot as the binding root.
 */
package com.example.setting.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FusionActionBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
