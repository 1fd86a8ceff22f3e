/*
 * The view binding of activator_layout_bt_find_not_tip (the loading page's Bluetooth no-device tip,
 * included as card_blue_find_tip): the card and its text, which the com/tuya loading page shows.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.activator.search.result.R;

/**
 * Holds the root and two child views, found once, so callers reach them without their own lookups.
 * There is only bind and no inflate, so the layout must already be in a view tree handed to bind.
 */
public final class ActivatorLayoutBtFindNotTipBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout cdNoDeviceFind;

  @NonNull
  public final TextView tvNoDeviceFind;

  private ActivatorLayoutBtFindNotTipBinding(@NonNull View rootView, @NonNull LinearLayout cdNoDeviceFind,
      @NonNull TextView tvNoDeviceFind) {
    this.rootView = rootView;
    this.cdNoDeviceFind = cdNoDeviceFind;
    this.tvNoDeviceFind = tvNoDeviceFind;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorLayoutBtFindNotTipBinding bind(@NonNull View rootView) {
    // findViewById searches rootView's whole subtree, rootView itself included.
    LinearLayout cdNoDeviceFind = rootView.findViewById(R.id.cd_no_device_find);
    TextView tvNoDeviceFind = rootView.findViewById(R.id.tv_no_device_find);
    // Both views are required: if either id is missing from the tree passed in, bind throws
    // instead of returning a binding with null fields.
    if (cdNoDeviceFind == null || tvNoDeviceFind == null) {
      throw new NullPointerException("Missing required view in activator_layout_bt_find_not_tip");
    }
    return new ActivatorLayoutBtFindNotTipBinding(rootView, cdNoDeviceFind, tvNoDeviceFind);
  }
}
