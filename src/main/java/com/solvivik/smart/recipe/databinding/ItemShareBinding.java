/*
 * Returns the public LinearLayout field from getRoot, which is the only view this ViewBinding
 * implementation binds.
 */
package com.solvivik.smart.recipe.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemShareBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
