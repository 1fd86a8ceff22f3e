/*
 * Satisfies ViewBinding for a LinearLayout root; getRoot returns the public, non-final root field
 * as is, with no view lookups.
 */
package com.solvivik.module.user.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * @Description 浏览记录标头条目
 */
public final class ItemBrowsedRecordHeadBinding implements ViewBinding {
  @NonNull
  public LinearLayout root;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
