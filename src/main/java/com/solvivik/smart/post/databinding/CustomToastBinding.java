/*
 * Gives callers field access to the custom_toast layout: an image, a message text and the root
 * LinearLayout. bind finds the two child views by id and reuses the root for llCustom. It throws,
 * naming the first absent id, if either lookup fails.
 */
package com.solvivik.smart.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.post.R;

public final class CustomToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivToast;

  /**
   * Same object as rootView: bind takes it from the root itself, so it can never be reported
   * missing.
   */
  @NonNull
  public final LinearLayout llCustom;

  @NonNull
  public final TextView tvMsg;

  private CustomToastBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivToast,
      @NonNull LinearLayout llCustom, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.ivToast = ivToast;
    this.llCustom = llCustom;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so bind receives the layout's root; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.iv_toast;
      ImageView ivToast = rootView.findViewById(id);
      if (ivToast == null) {
        break missingId;
      }

      // Only iv_toast and tv_msg are searched by id; this cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      LinearLayout llCustom = (LinearLayout) rootView;

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      return new CustomToastBinding((LinearLayout) rootView, ivToast, llCustom, tvMsg);
    }
    // For example, if tv_msg is absent, id holds R.id.tv_msg and its resource name is placed in
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
