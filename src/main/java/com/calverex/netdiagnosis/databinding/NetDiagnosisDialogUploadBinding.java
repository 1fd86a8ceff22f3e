/*
 * Wraps the upload dialog layout so that callers reach its views through typed final fields
 * instead of repeated id lookups. Either inflate overload builds the view tree from
 * R.layout.net_diagnosis_dialog_upload and passes its root to bind. bind resolves each required
 * child by id in a fixed order and creates the instance only when every lookup succeeds. Because
 * the fields are set once in the private constructor, a binding always refers to the tree it was
 * bound to.
 */
package com.calverex.netdiagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.netdiagnosis.R;

public final class NetDiagnosisDialogUploadBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to LinearLayout, so the layout's root
   * must be one or bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final LinearLayout btnCopy;

  @NonNull
  public final ImageView btnCopyImg;

  @NonNull
  public final LinearLayout btnMail;

  @NonNull
  public final ImageView btnMailImg;

  @NonNull
  public final LinearLayout btnWechat;

  @NonNull
  public final ImageView btnWechatImg;

  /**
   * Same object as the root view: bind takes it from rootView itself rather than from a child id
   * lookup, so it can never cause the missing-view error.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView logUploadChoose;

  private NetDiagnosisDialogUploadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull LinearLayout btnCopy, @NonNull ImageView btnCopyImg,
      @NonNull LinearLayout btnMail, @NonNull ImageView btnMailImg,
      @NonNull LinearLayout btnWechat, @NonNull ImageView btnWechatImg,
      @NonNull LinearLayout container, @NonNull TextView logUploadChoose) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCopy = btnCopy;
    this.btnCopyImg = btnCopyImg;
    this.btnMail = btnMail;
    this.btnMailImg = btnMailImg;
    this.btnWechat = btnWechat;
    this.btnWechatImg = btnWechatImg;
    this.container = container;
    this.logUploadChoose = logUploadChoose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetDiagnosisDialogUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetDiagnosisDialogUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent to supplying layout params only, so inflate returns the
    // layout's own root and not the parent, which is what bind expects. When attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.net_diagnosis_dialog_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetDiagnosisDialogUploadBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path below. A
    // successful pass never reaches that path because the block ends in a return.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      LinearLayout btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnCopyImg;
      // findChildViewById is generic, so the assignment casts the result; a view with this id but
      // another class throws ClassCastException instead of taking the missing path.
      ImageView btnCopyImg = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyImg == null) {
        break missingId;
      }

      id = R.id.btnMail;
      LinearLayout btnMail = ViewBindings.findChildViewById(rootView, id);
      if (btnMail == null) {
        break missingId;
      }

      id = R.id.btnMailImg;
      ImageView btnMailImg = ViewBindings.findChildViewById(rootView, id);
      if (btnMailImg == null) {
        break missingId;
      }

      id = R.id.btnWechat;
      LinearLayout btnWechat = ViewBindings.findChildViewById(rootView, id);
      if (btnWechat == null) {
        break missingId;
      }

      id = R.id.btnWechatImg;
      ImageView btnWechatImg = ViewBindings.findChildViewById(rootView, id);
      if (btnWechatImg == null) {
        break missingId;
      }

      LinearLayout container = (LinearLayout) rootView;

      id = R.id.logUploadChoose;
      TextView logUploadChoose = ViewBindings.findChildViewById(rootView, id);
      if (logUploadChoose == null) {
        break missingId;
      }

      return new NetDiagnosisDialogUploadBinding((LinearLayout) rootView, btnCancel, btnCopy,
          btnCopyImg, btnMail, btnMailImg, btnWechat, btnWechatImg, container, logUploadChoose);
    }
    // Example: if btnCopy and btnMail are both absent, the btnCopy check breaks first, so id still
    // holds R.id.btnCopy and the message ends with its resource name, id/btnCopy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
