/*
 * Binds the dialog_offline_recovery_feedback layout, rooted at a FrameLayout, to a holder exposing
 * its option and submit texts, close button, success icon and feedback texts. inflate builds the
 * views and passes the root to bind. bind checks each of the seven children in turn and constructs
 * the holder only when all are present; otherwise it throws with the name of the first missing id.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.activator.home.entrance.R;

public final class DialogOfflineRecoveryFeedbackBinding {
  private final FrameLayout rootView;

  /**
   * The two option fields and btnSubmit are typed as TextView, so any click or selection handling
   * attaches to TextView instances.
   */
  public final TextView btnOptionPowerCycle;

  public final TextView btnOptionReconfigure;

  public final TextView btnSubmit;

  /**
   * The cast in bind requires the layout to declare this child as an ImageButton; a plain
   * ImageView there would throw ClassCastException.
   */
  public final ImageButton ivClose;

  public final ImageView ivSuccessIcon;

  public final TextView tvFeedbackDesc;

  public final TextView tvFeedbackTitle;

  private DialogOfflineRecoveryFeedbackBinding(FrameLayout rootView,
      TextView btnOptionPowerCycle, TextView btnOptionReconfigure,
      TextView btnSubmit, ImageButton ivClose, ImageView ivSuccessIcon,
      TextView tvFeedbackDesc, TextView tvFeedbackTitle) {
    this.rootView = rootView;
    this.btnOptionPowerCycle = btnOptionPowerCycle;
    this.btnOptionReconfigure = btnOptionReconfigure;
    this.btnSubmit = btnSubmit;
    this.ivClose = ivClose;
    this.ivSuccessIcon = ivSuccessIcon;
    this.tvFeedbackDesc = tvFeedbackDesc;
    this.tvFeedbackTitle = tvFeedbackTitle;
  }

  public View getRoot() {
    return getRootView();
  }

  public FrameLayout getRootView() {
    return rootView;
  }

  public static DialogOfflineRecoveryFeedbackBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogOfflineRecoveryFeedbackBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned root is the dialog's FrameLayout itself; when
    // attachToParent is true the root is added afterwards, and a null parent then throws.
    View root = inflater.inflate(R.layout.dialog_offline_recovery_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogOfflineRecoveryFeedbackBinding bind(View rootView) {
    int id;
    // id is overwritten before every lookup, so on break it names the child that failed; if
    // btn_submit is missing, the message names btn_submit and the four later lookups are skipped.
    missingId: {
      id = R.id.btn_option_power_cycle;
      TextView btnOptionPowerCycle = ViewBindings.findChildViewById(rootView, id);
      if (btnOptionPowerCycle == null) {
        break missingId;
      }

      id = R.id.btn_option_reconfigure;
      TextView btnOptionReconfigure = ViewBindings.findChildViewById(rootView, id);
      if (btnOptionReconfigure == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageButton ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_success_icon;
      ImageView ivSuccessIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccessIcon == null) {
        break missingId;
      }

      id = R.id.tv_feedback_desc;
      TextView tvFeedbackDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackDesc == null) {
        break missingId;
      }

      id = R.id.tv_feedback_title;
      TextView tvFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTitle == null) {
        break missingId;
      }

      return new DialogOfflineRecoveryFeedbackBinding((FrameLayout) rootView, btnOptionPowerCycle,
          btnOptionReconfigure, btnSubmit, ivClose, ivSuccessIcon, tvFeedbackDesc, tvFeedbackTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
