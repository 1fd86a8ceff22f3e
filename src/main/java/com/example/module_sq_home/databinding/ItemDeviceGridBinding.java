/*
 * Holds a CardView root for getRoot; nothing here inflates or binds it, so callers must assign the
 * public field.
 */
package com.example.module_sq_home.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ItemDeviceGridBinding implements ViewBinding {
  @NonNull
  public CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
