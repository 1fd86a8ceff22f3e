/*
 * Satisfies ViewBinding for a RelativeLayout root; getRoot returns the public, non-final root
 * field as is, with no view lookups.
 */
package com.solvivik.module.user.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * @Description 浏览记录列表条目
 */
public final class ItemBrowsedRecordListBinding implements ViewBinding {
  @NonNull
  public RelativeLayout root;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }
}
