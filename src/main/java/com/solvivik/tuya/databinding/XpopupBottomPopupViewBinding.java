/*
 * Exposes a SmartDragLayout as the ViewBinding root; getRoot returns the public rootView field as
 * last assigned, with no checks.
 */
package com.solvivik.tuya.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lxj.xpopup.widget.SmartDragLayout;

public final class XpopupBottomPopupViewBinding implements ViewBinding {
  @NonNull
  public SmartDragLayout rootView;

  @Override
  @NonNull
  public SmartDragLayout getRoot() {
    return rootView;
  }
}
