/*
 * Keeps a mutable ConstraintLayout field that callers assign directly; getRoot returns whatever it
 * currently holds.
 */
package com.solvivik.module.user.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DlgPrivacyRegisterBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
