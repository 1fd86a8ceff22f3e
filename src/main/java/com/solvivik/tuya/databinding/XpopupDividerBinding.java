/*
 * Exposes a plain View as the ViewBinding root; getRoot returns the public rootView field as
 * assigned.
 */
package com.solvivik.tuya.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class XpopupDividerBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
