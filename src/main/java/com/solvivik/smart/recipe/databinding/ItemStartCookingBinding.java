/*
 * Exposes its public RelativeLayout field as the binding root through getRoot, and binds no child
 * views.
 */
package com.solvivik.smart.recipe.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemStartCookingBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
