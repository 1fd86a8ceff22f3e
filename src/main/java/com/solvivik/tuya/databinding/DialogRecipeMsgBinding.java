/*
 * View binding holding only a LinearLayout root, which callers assign through the public field;
 * getRoot returns it.
 */
package com.solvivik.tuya.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogRecipeMsgBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
