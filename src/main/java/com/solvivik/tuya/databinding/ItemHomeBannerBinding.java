/*
 * Wraps a RelativeLayout root kept in a public, caller-assigned field; getRoot returns it, null
 * until assigned.
 */
package com.solvivik.tuya.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemHomeBannerBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
