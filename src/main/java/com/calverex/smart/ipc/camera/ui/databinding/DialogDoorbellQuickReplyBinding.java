/*
 * Binds the dialog_doorbell_quick_reply layout, whose root is a FrameLayout, to five required
 * children: a close ImageView, two LinearLayouts, a RecyclerView and a plain View. inflate
 * produces the tree and passes it to bind. bind checks the children one by one in a fixed order
 * and either returns a fully filled instance or throws, so callers never get a binding with a null
 * field.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class DialogDoorbellQuickReplyBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llSheet;

  @NonNull
  public final RecyclerView rvReplyList;

  @NonNull
  public final View viewDim;

  private DialogDoorbellQuickReplyBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivClose, @NonNull LinearLayout llEmpty, @NonNull LinearLayout llSheet,
      @NonNull RecyclerView rvReplyList, @NonNull View viewDim) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llEmpty = llEmpty;
    this.llSheet = llSheet;
    this.rvReplyList = rvReplyList;
    this.viewDim = viewDim;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDoorbellQuickReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDoorbellQuickReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is separated from inflating: the parent supplies layout params here and addView
    // does the attach, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_doorbell_quick_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDoorbellQuickReplyBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // Order matters only for the error. If ll_sheet and view_dim are both absent, the break at
    // ll_sheet comes first and only ll_sheet is reported.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_sheet;
      LinearLayout llSheet = ViewBindings.findChildViewById(rootView, id);
      if (llSheet == null) {
        break missingId;
      }

      id = R.id.rv_reply_list;
      RecyclerView rvReplyList = ViewBindings.findChildViewById(rootView, id);
      if (rvReplyList == null) {
        break missingId;
      }

      id = R.id.view_dim;
      // Held as a plain View, the widest type among these fields.
      View viewDim = ViewBindings.findChildViewById(rootView, id);
      if (viewDim == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast; the five references are stored unchanged.
      return new DialogDoorbellQuickReplyBinding((FrameLayout) rootView, ivClose, llEmpty, llSheet,
          rvReplyList, viewDim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
