/*
 * Gives typed access to the views of the camera_fragment_receiver_connect layout, which has a
 * ConstraintLayout root. The views are two AppCompatButtons, a CheckBoxWithAnim, an ImageView, a
 * LinearLayout and four TextViews. inflate creates the tree and passes it to bind, and bind runs
 * one check per id in declaration order. It returns an instance only if all nine resolve;
 * otherwise it throws a NullPointerException naming the first id that returned null. The fields
 * are final and public, so callers read the views directly and the binding is never changed after
 * bind returns.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public final class CameraFragmentReceiverConnectBinding {
  /**
   * bind casts its argument to ConstraintLayout, so passing a view of another type fails with
   * ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final AppCompatButton btnCancel;

  public final AppCompatButton btnConfirm;

  public final CheckBoxWithAnim cbReceiverTip;

  public final ImageView ivReceiver;

  public final LinearLayout llReceiverTip;

  public final TextView tvReceiverContent;

  public final TextView tvReceiverLink;

  public final TextView tvReceiverTip;

  public final TextView tvReceiverTitle;

  private CameraFragmentReceiverConnectBinding(ConstraintLayout rootView,
      AppCompatButton btnCancel, AppCompatButton btnConfirm, CheckBoxWithAnim cbReceiverTip,
      ImageView ivReceiver, LinearLayout llReceiverTip, TextView tvReceiverContent,
      TextView tvReceiverLink, TextView tvReceiverTip, TextView tvReceiverTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.cbReceiverTip = cbReceiverTip;
    this.ivReceiver = ivReceiver;
    this.llReceiverTip = llReceiverTip;
    this.tvReceiverContent = tvReceiverContent;
    this.tvReceiverLink = tvReceiverLink;
    this.tvReceiverTip = tvReceiverTip;
    this.tvReceiverTitle = tvReceiverTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CameraFragmentReceiverConnectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CameraFragmentReceiverConnectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the inflater use it for layout parameters
    // while keeping the return value as the inflated root.
    View root = inflater.inflate(R.layout.camera_fragment_receiver_connect, parent, false);
    // parent must be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraFragmentReceiverConnectBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each step assigns id before the call to ViewBindings.findChildViewById, so the catch path after the block always
      // reports the id of the step that broke out.
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The checkbox is cast to CheckBoxWithAnim, so the view under this id must be that type or
      // the cast throws before the null check.
      id = R.id.cb_receiver_tip;
      CheckBoxWithAnim cbReceiverTip = ViewBindings.findChildViewById(rootView, id);
      if (cbReceiverTip == null) {
        break missingId;
      }

      id = R.id.iv_receiver;
      ImageView ivReceiver = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiver == null) {
        break missingId;
      }

      id = R.id.ll_receiver_tip;
      LinearLayout llReceiverTip = ViewBindings.findChildViewById(rootView, id);
      if (llReceiverTip == null) {
        break missingId;
      }

      id = R.id.tv_receiver_content;
      TextView tvReceiverContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverContent == null) {
        break missingId;
      }

      id = R.id.tv_receiver_link;
      TextView tvReceiverLink = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverLink == null) {
        break missingId;
      }

      id = R.id.tv_receiver_tip;
      TextView tvReceiverTip = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverTip == null) {
        break missingId;
      }

      // This is the last of the nine checks; for example, a layout missing only tv_receiver_title
      // fails here after eight lookups succeed.
      id = R.id.tv_receiver_title;
      TextView tvReceiverTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned a non-null view; the constructor copies each
      // reference without further checks.
      return new CameraFragmentReceiverConnectBinding((ConstraintLayout) rootView, btnCancel,
          btnConfirm, cbReceiverTip, ivReceiver, llReceiverTip, tvReceiverContent, tvReceiverLink,
          tvReceiverTip, tvReceiverTitle);
    }
    // Runs only after a break; getResourceName maps id back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
