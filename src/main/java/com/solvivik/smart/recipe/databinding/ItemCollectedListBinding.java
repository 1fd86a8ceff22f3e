/*
 * Exposes a RelativeLayout root through ViewBinding; getRoot hands back whatever the public
 * rootView field currently holds.
 */
package com.solvivik.smart.recipe.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCollectedListBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
