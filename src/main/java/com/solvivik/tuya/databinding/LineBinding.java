/*
 * Keeps a plain View root in a public, caller-set field; getRoot returns it as is.
 */
package com.solvivik.tuya.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LineBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
