/*
 * Holds a root View in a public field that callers assign; getRoot returns it unchanged.
 */
package com.solvivik.tuya.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class Line15PaddingBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
