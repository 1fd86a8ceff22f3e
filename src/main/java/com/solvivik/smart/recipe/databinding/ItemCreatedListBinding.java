/*
 * Exposes a RelativeLayout root through ViewBinding; getRoot returns the public, non-final
 * rootView field exactly as last assigned.
 */
package com.solvivik.smart.recipe.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCreatedListBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
