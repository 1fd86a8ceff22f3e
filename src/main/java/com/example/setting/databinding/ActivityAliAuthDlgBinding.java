/*
 * Wraps the activity_ali_auth_dlg layout, which needs no child lookups, so bind only checks and
 * casts the root. inflate inflates detached, optionally adds the root to the parent, then calls
 * bind.
 */
package com.example.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.setting.R;

public final class ActivityAliAuthDlgBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ActivityAliAuthDlgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAliAuthDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAliAuthDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ali_auth_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAliAuthDlgBinding bind(@NonNull View rootView) {
    // No findViewById call precedes the cast, so this check is what rejects a null view; casting
    // null would succeed silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // root and rootView are the same view, so a layout root other than ConstraintLayout throws
    // ClassCastException here.
    ConstraintLayout root = (ConstraintLayout) rootView;

    return new ActivityAliAuthDlgBinding((ConstraintLayout) rootView, root);
  }
}
