/*
 * Holds a LinearLayout root in a public field and returns it from getRoot to meet the ViewBinding
 * contract.
 */
package com.solvivik.smart.recipe.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemRecipeSearchHistoryBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
