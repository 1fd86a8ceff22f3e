/*
 * Exposes a RelativeLayout through getRoot; it has no inflate or bind, and its rootView field is
 * assignable.
 */
package com.solvivik.smart.recipe.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FooterRecipeIngredientBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
