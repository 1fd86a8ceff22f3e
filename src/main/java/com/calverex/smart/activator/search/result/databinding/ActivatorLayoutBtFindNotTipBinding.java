/*
 * The view binding of activator_layout_bt_find_not_tip (the loading page's Bluetooth no-device tip,
 * included as card_blue_find_tip); no file uses a view inside it.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivatorLayoutBtFindNotTipBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivatorLayoutBtFindNotTipBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorLayoutBtFindNotTipBinding bind(@NonNull View rootView) {
    return new ActivatorLayoutBtFindNotTipBinding(rootView);
  }
}
