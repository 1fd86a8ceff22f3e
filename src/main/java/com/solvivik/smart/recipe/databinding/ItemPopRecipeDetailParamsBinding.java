/*
 * Exposes a CardView root through ViewBinding; getRoot returns the public, non-final rootView
 * field exactly as last assigned.
 */
package com.solvivik.smart.recipe.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ItemPopRecipeDetailParamsBinding implements ViewBinding {
  @NonNull
  public CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
