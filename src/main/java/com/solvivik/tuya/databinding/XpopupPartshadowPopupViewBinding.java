/*
 * Exposes a PartShadowContainer as the ViewBinding root; getRoot simply returns the public
 * rootView field, which callers set directly.
 */
package com.solvivik.tuya.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lxj.xpopup.widget.PartShadowContainer;

public final class XpopupPartshadowPopupViewBinding implements ViewBinding {
  @NonNull
  public PartShadowContainer rootView;

  @Override
  @NonNull
  public PartShadowContainer getRoot() {
    return rootView;
  }
}
