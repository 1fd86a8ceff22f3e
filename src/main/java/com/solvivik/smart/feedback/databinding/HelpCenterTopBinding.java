/*
 * Binds the help-center header, a search field with cancel and back controls. Unlike the activity
 * bindings, it has no inflate method; it is built only through bind on a view that already exists,
 * as ActivityResearchBinding does with its included header. bind checks each child by id in order
 * and throws, naming the first missing one.
 */
package com.solvivik.smart.feedback.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.feedback.R;

public final class HelpCenterTopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText helpEdit;

  /**
   * Refers to the same LinearLayout as rootView, since bind passes the root itself here.
   */
  @NonNull
  public final LinearLayout rlHelpCenter;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView tvCancel;

  /**
   * Stores references only and performs no lookups.
   */
  public HelpCenterTopBinding(@NonNull LinearLayout rootView, @NonNull EditText helpEdit,
      @NonNull ImageView ivHelpCenterLogo, @NonNull LinearLayout rlHelpCenter,
      @NonNull RelativeLayout rlBack, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.helpEdit = helpEdit;
    this.rlHelpCenter = rlHelpCenter;
    this.rlBack = rlBack;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpCenterTopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is updated before each lookup so a break reports exactly which header child is missing.
      id = R.id.help_edit;
      EditText helpEdit = rootView.findViewById(id);
      if (helpEdit == null) {
        break missingId;
      }

      id = R.id.iv_help_center_logo;
      ImageView ivHelpCenterLogo = rootView.findViewById(id);
      if (ivHelpCenterLogo == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it cannot be missing; the cast requires the
      // header's top element to be a LinearLayout.
      LinearLayout rlHelpCenter = (LinearLayout) rootView;

      id = R.id.rl_back;
      RelativeLayout rlBack = rootView.findViewById(id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // Reached only when every looked-up child exists.
      return new HelpCenterTopBinding((LinearLayout) rootView, helpEdit, ivHelpCenterLogo,
          rlHelpCenter, rlBack, tvCancel);
    }
    // Converts the id to its resource name for a readable exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
