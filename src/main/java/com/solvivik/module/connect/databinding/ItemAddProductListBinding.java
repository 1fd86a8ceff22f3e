/*
 * Keeps a LinearLayout in the public, mutable rootView field and hands that same object back from
 * getRoot as the ViewBinding root.
 */
package com.solvivik.module.connect.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemAddProductListBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
