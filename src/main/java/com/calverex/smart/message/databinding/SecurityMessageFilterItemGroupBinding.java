/*
 * Binds the security_message_filter_item_group layout, a ConstraintLayout root with an arrow image
 * and a name text, to typed fields. The inflate overloads inflate the layout and pass its root to
 * bind, which looks up both children by id. bind returns the binding only if both are found, else
 * it throws.
 */
package com.calverex.smart.message.databinding;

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

import com.calverex.smart.message.R;

public final class SecurityMessageFilterItemGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvName;

  private SecurityMessageFilterItemGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrow, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityMessageFilterItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityMessageFilterItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so the returned view is this layout's root.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.security_message_filter_item_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityMessageFilterItemGroupBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // iv_arrow is checked first, so a layout missing both views reports iv_arrow. If only tv_name
    // is missing, tv_name is reported.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // A root of another type than ConstraintLayout fails this cast with ClassCastException.
      return new SecurityMessageFilterItemGroupBinding((ConstraintLayout) rootView, ivArrow,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
