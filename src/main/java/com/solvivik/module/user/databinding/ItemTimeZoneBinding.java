/*
 * Satisfies ViewBinding for a LinearLayout root; getRoot returns the public root field, which has
 * no inflate or bind factory.
 */
package com.solvivik.module.user.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * @Description 时区列表条目
 */
public final class ItemTimeZoneBinding implements ViewBinding {
  @NonNull
  public LinearLayout root;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
