/*
 * Holds a LinearLayout root for getRoot; the public non-final field is set by callers, since
 * nothing here inflates it.
 */
package com.example.module_sq_home.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemDeviceHeadBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
