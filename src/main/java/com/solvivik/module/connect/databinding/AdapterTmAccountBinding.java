/*
 * Holds a LinearLayout in the public, reassignable rootView field and returns it from getRoot as
 * the binding's root.
 */
package com.solvivik.module.connect.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AdapterTmAccountBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
