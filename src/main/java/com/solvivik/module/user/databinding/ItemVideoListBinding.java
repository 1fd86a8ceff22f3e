/*
 * Holds a LinearLayout in a public, non-final root field that getRoot returns unchanged; the class
 * has no inflate factory.
 */
package com.solvivik.module.user.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * @Description 视频列表条目
 */
public final class ItemVideoListBinding implements ViewBinding {
  @NonNull
  public LinearLayout root;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
