/*
 * Binds the camera_dialog_add_face_list layout, a dialog with a close icon, an add icon and two
 * labels on a RelativeLayout root. inflate creates the root, and bind checks the four children in
 * order. It builds the object once all are found and otherwise throws a NullPointerException
 * naming the first missing id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraDialogAddFaceListBinding {
  private final RelativeLayout rootView;

  public final ImageView ivConcealDialog;

  public final ImageView ivIconAddList;

  public final RelativeLayout rlAddListDialog;

  public final TextView tvAddFaceList;

  public final TextView tvAddListTitle;

  private CameraDialogAddFaceListBinding(RelativeLayout rootView,
      ImageView ivConcealDialog, ImageView ivIconAddList,
      RelativeLayout rlAddListDialog, TextView tvAddFaceList,
      TextView tvAddListTitle) {
    this.rootView = rootView;
    this.ivConcealDialog = ivConcealDialog;
    this.ivIconAddList = ivIconAddList;
    this.rlAddListDialog = rlAddListDialog;
    this.tvAddFaceList = tvAddFaceList;
    this.tvAddListTitle = tvAddListTitle;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CameraDialogAddFaceListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CameraDialogAddFaceListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, while false stops the inflater from attaching. The root
    // is returned either way and is added to parent only by the addView below.
    View root = inflater.inflate(R.layout.camera_dialog_add_face_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraDialogAddFaceListBinding bind(View rootView) {
    int id;
    missingId: {
      // Checks run in this order: iv_conceal_dialog, iv_icon_add_list, tv_add_face_list,
      // tv_add_list_title. With both icons missing, only iv_conceal_dialog is reported.
      id = R.id.iv_conceal_dialog;
      ImageView ivConcealDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivConcealDialog == null) {
        break missingId;
      }

      id = R.id.iv_icon_add_list;
      ImageView ivIconAddList = ViewBindings.findChildViewById(rootView, id);
      if (ivIconAddList == null) {
        break missingId;
      }

      // The dialog container is the root itself, so it needs no lookup and leaves id untouched. It
      // is the same object getRoot returns.
      RelativeLayout rlAddListDialog = (RelativeLayout) rootView;

      id = R.id.tv_add_face_list;
      TextView tvAddFaceList = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFaceList == null) {
        break missingId;
      }

      id = R.id.tv_add_list_title;
      TextView tvAddListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddListTitle == null) {
        break missingId;
      }

      return new CameraDialogAddFaceListBinding((RelativeLayout) rootView, ivConcealDialog,
          ivIconAddList, rlAddListDialog, tvAddFaceList, tvAddListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
