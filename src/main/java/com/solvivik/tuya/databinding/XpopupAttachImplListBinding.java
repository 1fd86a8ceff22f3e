/*
 * Holds a VerticalRecyclerView from the XPopup library as the root in a public field; getRoot
 * returns it, null until assigned.
 */
package com.solvivik.tuya.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lxj.xpopup.widget.VerticalRecyclerView;

public final class XpopupAttachImplListBinding implements ViewBinding {
  @NonNull
  public VerticalRecyclerView rootView;

  @Override
  @NonNull
  public VerticalRecyclerView getRoot() {
    return rootView;
  }
}
