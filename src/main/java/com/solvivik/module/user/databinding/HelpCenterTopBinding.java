/*
 * Binds an already inflated layout whose root is a LinearLayout, checking that four child IDs
 * exist and keeping only the root and the EditText. It has no inflate method, so callers must
 * supply the view.
 */
package com.solvivik.module.user.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;

public final class HelpCenterTopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText helpEdit;

  /**
   * ivHelpCenterLogo, llHelp, llHelpCenterTitle and tvCancel are accepted but not stored.
   */
  public HelpCenterTopBinding(@NonNull LinearLayout rootView, @NonNull EditText helpEdit,
      @NonNull ImageView ivHelpCenterLogo, @NonNull LinearLayout llHelp,
      @NonNull RelativeLayout llHelpCenterTitle, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.helpEdit = helpEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpCenterTopBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its ID.
    int id;
    // On a null lookup the block is left with id set to that view's ID, which becomes the message
    // of the thrown NullPointerException.
    missingId: {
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

      // The root itself is used here, so this step needs no lookup and cannot fail; a root that is
      // not a LinearLayout throws ClassCastException at this cast.
      LinearLayout llHelp = (LinearLayout) rootView;

      id = R.id.rl_back;
      RelativeLayout llHelpCenterTitle = rootView.findViewById(id);
      if (llHelpCenterTitle == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      return new HelpCenterTopBinding((LinearLayout) rootView, helpEdit, ivHelpCenterLogo, llHelp,
          llHelpCenterTitle, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
