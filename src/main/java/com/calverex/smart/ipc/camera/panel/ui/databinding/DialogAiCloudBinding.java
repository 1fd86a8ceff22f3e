/*
 * Binds the AI cloud dialog layout: a ConstraintLayout root with a footer LinearLayout and four
 * TextViews for cancel, confirm, tips and title. inflate builds the tree from
 * R.layout.dialog_ai_cloud and passes it to bind. bind checks the five children in a fixed order
 * and returns a binding only when all of them are non-null, so the dialog code can use every field
 * directly.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class DialogAiCloudBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llDialogFooter;

  @NonNull
  public final TextView tvDialogCancel;

  @NonNull
  public final TextView tvDialogConfirm;

  @NonNull
  public final TextView tvDialogTips;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogAiCloudBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llDialogFooter, @NonNull TextView tvDialogCancel,
      @NonNull TextView tvDialogConfirm, @NonNull TextView tvDialogTips,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.llDialogFooter = llDialogFooter;
    this.tvDialogCancel = tvDialogCancel;
    this.tvDialogConfirm = tvDialogConfirm;
    this.tvDialogTips = tvDialogTips;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("InflateParams")
  public static DialogAiCloudBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_ai_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiCloudBinding bind(@NonNull View rootView) {
    int id;
    // The checks run footer, cancel, confirm, tips, title, and the first null ends them. For
    // example, if tv_dialog_tips is absent, tv_dialog_title is never tried and the exception names
    // tv_dialog_tips.
    missingId: {
      id = R.id.ll_dialog_footer;
      // The footer is cast to LinearLayout, so a view of another type with this id throws
      // ClassCastException rather than the missing-view error.
      LinearLayout llDialogFooter = ViewBindings.findChildViewById(rootView, id);
      if (llDialogFooter == null) {
        break missingId;
      }

      id = R.id.tv_dialog_cancel;
      TextView tvDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_confirm;
      TextView tvDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_tips;
      TextView tvDialogTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTips == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the dialog's top element is not a
      // ConstraintLayout.
      return new DialogAiCloudBinding((ConstraintLayout) rootView, llDialogFooter, tvDialogCancel,
          tvDialogConfirm, tvDialogTips, tvDialogTitle);
    }
    // id still holds the failing child's id here, and getResourceName turns it into a full
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
