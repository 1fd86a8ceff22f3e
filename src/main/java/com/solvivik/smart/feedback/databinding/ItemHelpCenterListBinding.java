/*
 * Implements ViewBinding with only a root RelativeLayout, which getRoot returns; rootView is
 * public and non-final, so callers assign it.
 */
package com.solvivik.smart.feedback.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemHelpCenterListBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
