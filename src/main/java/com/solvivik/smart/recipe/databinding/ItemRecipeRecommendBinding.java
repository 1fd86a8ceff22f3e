/*
 * Exposes a RelativeLayout held in a public field through getRoot, the one view that ViewBinding
 * requires.
 */
package com.solvivik.smart.recipe.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemRecipeRecommendBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
