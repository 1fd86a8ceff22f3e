package com.example.setting.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Treats a lone TextView as the binding root, returning whatever the public, mutable rootView
 * field holds.
 */
public final class UpTitleContentBinding implements ViewBinding {
  @NonNull
  public TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
