/*
 * Satisfies ViewBinding for a LinearLayout root; getRoot returns the public, non-final root field,
 * with no lookups.
 */
package com.solvivik.module.user.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * @Description 售后单列表条目视图
 */
public final class LayotItemAfterSalesBinding implements ViewBinding {
  @NonNull
  public LinearLayout root;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
