/*
 * Holds a CardView root returned by getRoot; no inflate or bind exists here, so callers must
 * assign the public field.
 */
package com.example.module_sq_home.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ItemDeviceListBinding implements ViewBinding {
  @NonNull
  public CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
