/*
 * Exposes a ConstraintLayout root through the ViewBinding contract; getRoot returns whatever
 * rootView currently holds.
 */
package com.solvivik.module.user.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CountrySelectBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
