/*
 * Exposes a LinearLayout root through the ViewBinding contract; getRoot returns whatever rootView
 * currently holds.
 */
package com.solvivik.module.user.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityResearchBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
