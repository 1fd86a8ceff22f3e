/*
 * Holds a TextView root in a public field assigned by callers; getRoot hands back that same
 * TextView.
 */
package com.solvivik.tuya.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemFilterBinding implements ViewBinding {
  @NonNull
  public TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
