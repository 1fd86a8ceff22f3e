/*
 * Holds a plain View root in a public field set from outside; getRoot returns it, null until
 * assigned.
 */
package com.solvivik.tuya.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewGlobalLoadingStatusBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
