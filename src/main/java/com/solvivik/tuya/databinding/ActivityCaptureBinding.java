/*
 * View binding holding only a RelativeLayout root, which callers assign through the public field;
 * getRoot returns it.
 */
package com.solvivik.tuya.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityCaptureBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
