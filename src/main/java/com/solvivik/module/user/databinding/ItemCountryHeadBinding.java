/*
 * Satisfies ViewBinding for a LinearLayout root; getRoot returns the public root field, which has
 * no inflate or bind factory.
 */
package com.solvivik.module.user.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * @Description 国家列表标头条目
 */
public final class ItemCountryHeadBinding implements ViewBinding {
  @NonNull
  public LinearLayout root;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
