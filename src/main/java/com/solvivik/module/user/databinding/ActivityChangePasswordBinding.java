/*
 * Gives typed access to the two required views of activity_change_password under a LinearLayout
 * root. inflate creates the layout without attaching it during inflation, then calls bind. bind
 * resolves both ids in order and fails fast with a NullPointerException naming the first missing
 * id.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;

public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button codeBtn;

  @NonNull
  public final TextView tvCheckTip;

  public ActivityChangePasswordBinding(@NonNull LinearLayout rootView, @NonNull Button codeBtn,
      @NonNull TextView tvCheckTip) {
    this.rootView = rootView;
    this.codeBtn = codeBtn;
    this.tvCheckTip = tvCheckTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root for bind. Attaching, if requested,
    // happens separately afterwards.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id constant must match the one declared in the layout. A lookup that returns null
      // breaks out with id still set to that constant.
      id = R.id.codeBtn;
      Button codeBtn = rootView.findViewById(id);
      if (codeBtn == null) {
        break missingId;
      }

      id = R.id.tv_check_tip;
      TextView tvCheckTip = rootView.findViewById(id);
      if (tvCheckTip == null) {
        break missingId;
      }

      // Constructed only after both lookups succeed. The root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new ActivityChangePasswordBinding((LinearLayout) rootView, codeBtn, tvCheckTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
