/*
 * Wraps the dialog_clarity_item layout, holding its LinearLayout root plus an ImageView and a
 * TextView found under it. Inflation and binding share one path: inflate builds the view tree and
 * hands it to bind. bind checks the two children in order and builds the instance only if both are
 * non-null.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class DialogClarityItemBinding {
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

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClarityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClarityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when non-null, lends layout params without attaching; the explicit addView then
    // attaches only on request.
    View root = inflater.inflate(R.layout.dialog_clarity_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClarityItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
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

      return new DialogClarityItemBinding((LinearLayout) rootView, ivClarityCheck, tvClarityName);
    }
    // Reached only through a break, so id names the first absent child. With both absent,
    // iv_clarity_check is checked first and is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
