/*
 * Holds a RelativeLayout root for ViewBinding; rootView is public, not final, and null until a
 * caller sets it.
 */
package com.example.setting.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityGetsmsBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;


  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
