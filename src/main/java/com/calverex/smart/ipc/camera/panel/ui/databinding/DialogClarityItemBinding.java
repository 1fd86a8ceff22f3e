/*
 * Binds the clarity list item layout: a LinearLayout root with a check ImageView and a name
 * TextView. inflate builds the tree from R.layout.dialog_clarity_item and passes it to bind. bind
 * checks iv_clarity_check and then tv_clarity_name, and throws with the first missing id.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class DialogClarityItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClarityCheck;

  @NonNull
  public final TextView tvClarityName;

  private DialogClarityItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClarityCheck, @NonNull TextView tvClarityName) {
    this.rootView = rootView;
    this.ivClarityCheck = ivClarityCheck;
    this.tvClarityName = tvClarityName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClarityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("InflateParams")
  public static DialogClarityItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; the item is added to it only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_clarity_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClarityItemBinding bind(@NonNull View rootView) {
    int id;
    // If iv_clarity_check is null, control breaks out before tv_clarity_name is tried, so the
    // message names iv_clarity_check even when both are absent.
    missingId: {
      id = R.id.iv_clarity_check;
      ImageView ivClarityCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivClarityCheck == null) {
        break missingId;
      }

      id = R.id.tv_clarity_name;
      TextView tvClarityName = ViewBindings.findChildViewById(rootView, id);
      if (tvClarityName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the item's top element is not a LinearLayout.
      return new DialogClarityItemBinding((LinearLayout) rootView, ivClarityCheck, tvClarityName);
    }
    // getResourceName throws Resources.NotFoundException if the id has no entry, which would
    // replace the intended NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
