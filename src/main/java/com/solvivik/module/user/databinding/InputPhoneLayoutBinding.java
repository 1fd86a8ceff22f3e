/*
 * Satisfies ViewBinding for an EditText root: getRoot returns whatever the public, reassignable
 * root field currently holds.
 */
package com.solvivik.module.user.databinding;

import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * @Description 手机输入框
 */
public final class InputPhoneLayoutBinding implements ViewBinding {
  @NonNull
  public EditText root;

  @Override
  @NonNull
  public EditText getRoot() {
    return root;
  }
}
