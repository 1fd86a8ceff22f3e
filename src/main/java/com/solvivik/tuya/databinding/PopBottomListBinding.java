/*
 * Holds a LinearLayout root in a public field that callers fill in; getRoot returns it unchanged.
 */
package com.solvivik.tuya.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PopBottomListBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
