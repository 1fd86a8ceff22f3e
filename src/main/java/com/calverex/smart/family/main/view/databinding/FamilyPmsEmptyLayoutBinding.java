/*
 * Binds the family_pms_empty_layout layout: a ConstraintLayout root with an ImageView and two
 * TextViews, iv_empty, tv_empty and tv_retry. bind finds them in that order and returns a binding
 * only when all three exist; the first absent one ends the search and is named in the thrown
 * exception. The fields are set once by the private constructor, which only bind calls.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class FamilyPmsEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvRetry;

  private FamilyPmsEmptyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEmpty, @NonNull TextView tvEmpty, @NonNull TextView tvRetry) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.tvEmpty = tvEmpty;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyPmsEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument overload passes no parent and false, so the root is inflated detached and
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyPmsEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_pms_empty_layout, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, so parent must be non-null here. The view is
      // added before bind resolves its children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyPmsEmptyLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      // The cast demands a ConstraintLayout root, matching getRoot's return type.
      return new FamilyPmsEmptyLayoutBinding((ConstraintLayout) rootView, ivEmpty, tvEmpty, tvRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
