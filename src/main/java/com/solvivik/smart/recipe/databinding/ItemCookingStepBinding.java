/*
 * Exposes a LinearLayout root through ViewBinding; the public, mutable rootView field is all
 * getRoot returns.
 */
package com.solvivik.smart.recipe.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCookingStepBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
