/*
 * Keeps a LinearLayout root in a public field that callers set; getRoot returns it, null until
 * then.
 */
package com.solvivik.tuya.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemImageNormalBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
