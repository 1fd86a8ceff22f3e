/*
 * Inflates or wraps the activity_on_vif_change_pwd layout and keeps typed references to its
 * RelativeLayout root and six children, one of which is wrapped in a nested
 * CameraNewuiPanelMoreToolbarTopViewBinding. Both inflate overloads end in bind, and bind is the
 * only caller of the private constructor. bind checks each required id in a fixed order and throws
 * on the first one it cannot resolve, so a returned object never holds a null view.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.view.InputPassLayout;
import com.calverex.smart.ipc.camera.ui.R;

public final class ActivityOnVifChangePwdBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final InputPassLayout inputCurrentPassLayout;

  @NonNull
  public final InputPassLayout inputNewPassLayout;

  @NonNull
  public final LinearLayout llCurrentPass;

  @NonNull
  public final LinearLayout llNewPass;

  @NonNull
  public final TextView tvChangePass;

  private ActivityOnVifChangePwdBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull InputPassLayout inputCurrentPassLayout, @NonNull InputPassLayout inputNewPassLayout,
      @NonNull LinearLayout llCurrentPass, @NonNull LinearLayout llNewPass,
      @NonNull TextView tvChangePass) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.inputCurrentPassLayout = inputCurrentPassLayout;
    this.inputNewPassLayout = inputNewPassLayout;
    this.llCurrentPass = llCurrentPass;
    this.llNewPass = llNewPass;
    this.tvChangePass = tvChangePass;
  }

  @NonNull 
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnVifChangePwdBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the inflater has no parent to build the root's
    // layout params from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnVifChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by the addView below, so
    // both paths reach the same bind call; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_on_vif_change_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnVifChangePwdBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, when the block is left early, it still holds the id of
    // the view that failed; the throw after the block reads it.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      // Unlike the checks below, a null here skips the whole if body and falls off the end of the
      // labeled block, which reaches the same throw as break missingId.
      if (actionBarLayout != null) {
        // The nested bind resolves the toolbar's own children and can throw for one of them before
        // any later id here is checked.
        CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);
        id = R.id.input_current_pass_layout;
        InputPassLayout inputCurrentPassLayout = ViewBindings.findChildViewById(rootView, id);
        if (inputCurrentPassLayout == null) {
          break missingId;
        }

        id = R.id.input_new_pass_layout;
        InputPassLayout inputNewPassLayout = ViewBindings.findChildViewById(rootView, id);
        if (inputNewPassLayout == null) {
          break missingId;
        }

        id = R.id.ll_current_pass;
        LinearLayout llCurrentPass = ViewBindings.findChildViewById(rootView, id);
        if (llCurrentPass == null) {
          break missingId;
        }

        id = R.id.ll_new_pass;
        LinearLayout llNewPass = ViewBindings.findChildViewById(rootView, id);
        if (llNewPass == null) {
          break missingId;
        }

        id = R.id.tv_change_pass;
        TextView tvChangePass = ViewBindings.findChildViewById(rootView, id);
        if (tvChangePass == null) {
          break missingId;
        }

        // This is reached only when every lookup returned non-null; the cast throws
        // ClassCastException if the root passed in is not a RelativeLayout.
        return new ActivityOnVifChangePwdBinding((RelativeLayout) rootView, binding_actionBarLayout,
            inputCurrentPassLayout, inputNewPassLayout, llCurrentPass, llNewPass, tvChangePass);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
