/*
 * Exposes a PartShadowContainer as the ViewBinding root; getRoot returns the public rootView field
 * exactly as it was last set.
 */
package com.solvivik.tuya.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lxj.xpopup.widget.PartShadowContainer;

public final class XpopupAttachPopupViewBinding implements ViewBinding {
  @NonNull
  public PartShadowContainer rootView;

  @Override
  @NonNull
  public PartShadowContainer getRoot() {
    return rootView;
  }
}
