/*
 * Exposes a RelativeLayout root through the ViewBinding contract; getRoot returns whatever
 * rootView currently holds.
 */
package com.solvivik.module.user.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityRegisterThirdBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
