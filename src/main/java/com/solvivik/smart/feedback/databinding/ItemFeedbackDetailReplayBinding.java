/*
 * Implements ViewBinding with only a root LinearLayout, which getRoot returns; rootView is public
 * and non-final, so callers assign it.
 */
package com.solvivik.smart.feedback.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemFeedbackDetailReplayBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
