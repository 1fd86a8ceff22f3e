/*
 * Keeps a RelativeLayout root in a public, caller-set field; getRoot returns it, null before
 * assignment.
 */
package com.solvivik.tuya.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class UpushNotificationBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
