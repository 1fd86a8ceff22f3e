/*
 * Holds a ConstraintLayout in a public, non-final root field that getRoot returns unchanged; the
 * class has no inflate or bind factory.
 */
package com.solvivik.module.user.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * @Description 国家列表子条目视图
 */
public final class ItemCountryChildBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout root;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
