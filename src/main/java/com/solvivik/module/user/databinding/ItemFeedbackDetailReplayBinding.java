/*
 * Holds a LinearLayout in a public, non-final root field that getRoot returns unchanged; the class
 * has no inflate or bind factory.
 */
package com.solvivik.module.user.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * @Description 反馈详情回复内容
 */
public final class ItemFeedbackDetailReplayBinding implements ViewBinding {
  @NonNull
  public LinearLayout root;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
