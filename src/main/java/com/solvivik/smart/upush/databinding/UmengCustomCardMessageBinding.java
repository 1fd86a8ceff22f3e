/*
 * Implements ViewBinding for a card notification layout; getRoot returns whatever RelativeLayout
 * is currently stored in rootView.
 */
package com.solvivik.smart.upush.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** 友盟自定义卡片通知视图绑定。 */
public final class UmengCustomCardMessageBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
