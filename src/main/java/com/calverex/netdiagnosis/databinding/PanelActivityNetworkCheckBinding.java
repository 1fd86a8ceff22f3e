/*
 * Binds the ten required views of R.layout.panel_activity_network_check under a ConstraintLayout
 * root. Callers inflate the layout or pass an already inflated root to bind. bind checks the ids
 * one by one in a fixed order and stops at the first one not found. Each final field is filled
 * once by the private constructor and stays attached to that tree.
 */
package com.calverex.netdiagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.netdiagnosis.R;

public final class PanelActivityNetworkCheckBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to ConstraintLayout, so this must be the layout's
   * root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so the view with id action_bar_layout may be of any class. Unlike the
   * other fields, a change in its class cannot cause a ClassCastException in bind.
   */
  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final Button btnCheckAgain;

  @NonNull
  public final ImageView ivPanelCheckNetResultIv;

  @NonNull
  public final ImageView ivRorateLine;

  @NonNull
  public final RelativeLayout rlCheckResult;

  @NonNull
  public final RelativeLayout rlChecking;

  @NonNull
  public final RelativeLayout rlNetStateStart;

  /**
   * Held only as a reference. bind does not configure this view, so any adapter or layout manager
   * must be set on it after binding.
   */
  @NonNull
  public final RecyclerView rvRecyclerNetCheck;

  @NonNull
  public final TextView tvNetState;

  @NonNull
  public final TextView tvUploadLog;

  private PanelActivityNetworkCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull Button btnCheckAgain,
      @NonNull ImageView ivPanelCheckNetResultIv, @NonNull ImageView ivRorateLine,
      @NonNull RelativeLayout rlCheckResult, @NonNull RelativeLayout rlChecking,
      @NonNull RelativeLayout rlNetStateStart, @NonNull RecyclerView rvRecyclerNetCheck,
      @NonNull TextView tvNetState, @NonNull TextView tvUploadLog) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.btnCheckAgain = btnCheckAgain;
    this.ivPanelCheckNetResultIv = ivPanelCheckNetResultIv;
    this.ivRorateLine = ivRorateLine;
    this.rlCheckResult = rlCheckResult;
    this.rlChecking = rlChecking;
    this.rlNetStateStart = rlNetStateStart;
    this.rvRecyclerNetCheck = rvRecyclerNetCheck;
    this.tvNetState = tvNetState;
    this.tvUploadLog = tvUploadLog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelActivityNetworkCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelActivityNetworkCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here, and inflate returns the layout root itself.
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.panel_activity_network_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelActivityNetworkCheckBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // The resource ids use underscores, such as btn_check_again, while the fields use camel case,
    // such as btnCheckAgain. Renaming an id in the layout changes which R.id constant each lookup
    // below must read.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_check_again;
      Button btnCheckAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckAgain == null) {
        break missingId;
      }

      // Every lookup except the first assigns the generic result to a concrete type. A view with
      // the right id but a different class, for example a TextView under
      // iv_panel_check_net_result_iv, throws ClassCastException instead of taking the missing
      // path.
      id = R.id.iv_panel_check_net_result_iv;
      ImageView ivPanelCheckNetResultIv = ViewBindings.findChildViewById(rootView, id);
      if (ivPanelCheckNetResultIv == null) {
        break missingId;
      }

      id = R.id.iv_rorate_line;
      ImageView ivRorateLine = ViewBindings.findChildViewById(rootView, id);
      if (ivRorateLine == null) {
        break missingId;
      }

      id = R.id.rl_check_result;
      RelativeLayout rlCheckResult = ViewBindings.findChildViewById(rootView, id);
      if (rlCheckResult == null) {
        break missingId;
      }

      id = R.id.rl_checking;
      RelativeLayout rlChecking = ViewBindings.findChildViewById(rootView, id);
      if (rlChecking == null) {
        break missingId;
      }

      id = R.id.rl_net_state_start;
      RelativeLayout rlNetStateStart = ViewBindings.findChildViewById(rootView, id);
      if (rlNetStateStart == null) {
        break missingId;
      }

      id = R.id.rv_recycler_net_check;
      // The RecyclerView lookup follows the same rule as the others: a null result breaks out at
      // once, and no later lookup runs.
      RecyclerView rvRecyclerNetCheck = ViewBindings.findChildViewById(rootView, id);
      if (rvRecyclerNetCheck == null) {
        break missingId;
      }

      id = R.id.tv_net_state;
      TextView tvNetState = ViewBindings.findChildViewById(rootView, id);
      if (tvNetState == null) {
        break missingId;
      }

      id = R.id.tv_upload_log;
      TextView tvUploadLog = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadLog == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed, so none of the constructor arguments is null.
      return new PanelActivityNetworkCheckBinding((ConstraintLayout) rootView, actionBarLayout,
          btnCheckAgain, ivPanelCheckNetResultIv, ivRorateLine, rlCheckResult, rlChecking,
          rlNetStateStart, rvRecyclerNetCheck, tvNetState, tvUploadLog);
    }
    // Example: if rl_checking and tv_net_state are both absent, the rl_checking check breaks
    // first. The message then ends with id/rl_checking, and tv_net_state is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
