/*
 * Holds a VerticalRecyclerView as the ViewBinding root: getRoot hands back the public rootView
 * field, whatever value was last assigned to it.
 */
package com.solvivik.tuya.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lxj.xpopup.widget.VerticalRecyclerView;

public final class XpopupAttachImplListKaiduBinding implements ViewBinding {
  @NonNull
  public VerticalRecyclerView rootView;

  @Override
  @NonNull
  public VerticalRecyclerView getRoot() {
    return rootView;
  }
}
