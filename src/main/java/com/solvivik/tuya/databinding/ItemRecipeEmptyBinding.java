/*
 * Holds a RelativeLayout root in a public field set by callers; getRoot returns it, null until
 * assigned.
 */
package com.solvivik.tuya.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemRecipeEmptyBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
