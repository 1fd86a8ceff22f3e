/*
 * Gives ViewBinding its root view by returning the public ConstraintLayout field from getRoot,
 * with no child views bound here.
 */
package com.solvivik.smart.recipe.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemRecipeSearchedBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
