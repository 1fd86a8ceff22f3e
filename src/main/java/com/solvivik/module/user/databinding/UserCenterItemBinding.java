/*
 * Satisfies ViewBinding for a CardView root; getRoot returns the public, reassignable root field
 * as is.
 */
package com.solvivik.module.user.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class UserCenterItemBinding implements ViewBinding {
  @NonNull
  public CardView root;

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }
}
