/*
 * Satisfies ViewBinding for a FrameLayout root; getRoot returns the public root field, which has
 * no inflate or bind factory.
 */
package com.solvivik.module.user.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * @Description 反馈详情条目
 */
public final class ItemFeedbackDetailBinding implements ViewBinding {
  @NonNull
  public FrameLayout root;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }
}
