/*
 * Holds a RelativeLayout in a public, non-final root field that getRoot returns unchanged; the
 * class has no inflate or bind factory.
 */
package com.solvivik.module.user.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * @Description 帮助中心列表条目
 */
public final class ItemHelpCenterListBinding implements ViewBinding {
  @NonNull
  public RelativeLayout root;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }
}
