/*
 * Exposes a LinearLayout root through ViewBinding; the public, non-final rootView field is all
 * getRoot returns.
 */
package com.solvivik.smart.recipe.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemChangeParametersBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
