/*
 * Binds an existing RelativeLayout-rooted view that holds a back ImageView. There is only bind and
 * no inflate, so the view must already exist. bind throws a NullPointerException naming
 * iv_empty_back if that view is missing.
 */
package com.solvivik.tuya.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solvivik.tuya.R;

public final class EmptyDataViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEmptyBack;

  @NonNull
  public final RelativeLayout rlEmptyContent;

  public EmptyDataViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivEmptyBack,
      @NonNull RelativeLayout rlEmptyContent) {
    this.rootView = rootView;
    this.ivEmptyBack = ivEmptyBack;
    this.rlEmptyContent = rlEmptyContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyDataViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_empty_back;
      ImageView ivEmptyBack = rootView.findViewById(id);
      if (ivEmptyBack == null) {
        break missingId;
      }

      // The content field is the root itself, not a separate child, so rootView and rlEmptyContent
      // refer to the same view.
      RelativeLayout rlEmptyContent = (RelativeLayout) rootView;

      return new EmptyDataViewBinding((RelativeLayout) rootView, ivEmptyBack, rlEmptyContent);
    }
    // Only the image lookup can fail, so this name is always that view's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
