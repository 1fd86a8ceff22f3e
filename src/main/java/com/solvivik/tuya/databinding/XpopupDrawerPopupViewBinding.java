/*
 * Exposes a PopupDrawerLayout as the ViewBinding root; getRoot returns the public rootView field
 * exactly as it was last set.
 */
package com.solvivik.tuya.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lxj.xpopup.widget.PopupDrawerLayout;

public final class XpopupDrawerPopupViewBinding implements ViewBinding {
  @NonNull
  public PopupDrawerLayout rootView;

  @Override
  @NonNull
  public PopupDrawerLayout getRoot() {
    return rootView;
  }
}
