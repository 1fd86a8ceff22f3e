/*
 * Implements ViewBinding with a RelativeLayout root held in a mutable field. getRoot returns
 * whatever rootLayout currently references.
 */
package com.solvivik.module.user.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityEmailLoginBinding implements ViewBinding {

  @NonNull
  public RelativeLayout rootLayout;

  /**
   * Get the outermost control
   */
  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootLayout;
  }
}
