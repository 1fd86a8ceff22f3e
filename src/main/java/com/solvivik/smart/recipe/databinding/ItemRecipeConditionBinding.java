/*
 * Exposes a bare TextView as the root through ViewBinding; getRoot returns the public, mutable
 * rootView field unchanged.
 */
package com.solvivik.smart.recipe.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemRecipeConditionBinding implements ViewBinding {
  @NonNull
  public TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
