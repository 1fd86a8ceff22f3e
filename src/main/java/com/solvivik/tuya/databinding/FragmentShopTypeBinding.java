/*
 * View binding holding only a NestedScrollView root, which callers set through the public field;
 * getRoot returns it.
 */
package com.solvivik.tuya.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class FragmentShopTypeBinding implements ViewBinding {
  @NonNull
  public NestedScrollView rootView;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
