/*
 * Holds a caller-assigned LinearLayout root in a public field; getRoot returns it as the binding
 * root.
 */
package com.solvivik.tuya.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemListPopBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
