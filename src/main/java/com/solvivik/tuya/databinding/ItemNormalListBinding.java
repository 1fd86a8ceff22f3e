/*
 * Keeps a LinearLayout root in a public, caller-set field; getRoot returns that view, null before
 * assignment.
 */
package com.solvivik.tuya.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemNormalListBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
