/*
 * Holds typed references to the views of the dialog_policy_authorize layout: a confirm button, an
 * agree checkbox, a close icon, a check row and two text views, all under a LinearLayout root.
 * Both inflate overloads build the view tree and hand it to bind. bind can also be called directly
 * on a tree that is already inflated. It resolves every child by id before it constructs the
 * object, so a caller never receives an instance with a missing view.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.panel.commons.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class DialogPolicyAuthorizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonButton btConfirmCheck;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llCheck;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvTittle;

  /**
   * Private, so instances come only from bind, which has already found every argument in the tree.
   */
  private DialogPolicyAuthorizeBinding(@NonNull LinearLayout rootView,
      @NonNull ThingCommonButton btConfirmCheck, @NonNull CheckBox cbAgree, @NonNull ImageView ivClose,
      @NonNull LinearLayout llCheck, @NonNull TextView tvPolicy, @NonNull TextView tvTittle) {
    this.rootView = rootView;
    this.btConfirmCheck = btConfirmCheck;
    this.cbAgree = cbAgree;
    this.ivClose = ivClose;
    this.llCheck = llCheck;
    this.tvPolicy = tvPolicy;
    this.tvTittle = tvTittle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPolicyAuthorizeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater does not turn the root's layout_ attributes into
    // LayoutParams, so whoever adds this root to a container later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPolicyAuthorizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, which bind
    // needs. A non-null parent still provides LayoutParams. Attaching is then done by hand, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_policy_authorize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPolicyAuthorizeBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // id is overwritten before each lookup, so after a break it still holds the id of the view
    // that came back null.
    missingId: {
      id = R.id.bt_confirm_check;
      ThingCommonButton btConfirmCheck = ViewBindings.findChildViewById(rootView, id);
      if (btConfirmCheck == null) {
        break missingId;
      }

      id = R.id.cb_agree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_check;
      LinearLayout llCheck = ViewBindings.findChildViewById(rootView, id);
      if (llCheck == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tv_tittle;
      TextView tvTittle = ViewBindings.findChildViewById(rootView, id);
      if (tvTittle == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all six children are found, so a root of another
      // type shows up as a ClassCastException, not as the missing-view message.
      return new DialogPolicyAuthorizeBinding((LinearLayout) rootView, btConfirmCheck, cbAgree,
          ivClose, llCheck, tvPolicy, tvTittle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
