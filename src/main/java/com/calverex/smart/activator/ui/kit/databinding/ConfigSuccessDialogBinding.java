/*
 * Holds direct references to a CustomStatusView and a TextView inside the config_success_dialog
 * layout, whose root is a LinearLayout. Both inflate overloads end in bind, which returns an
 * instance only when both children are found, so the fields are never null.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.uispecs.component.loading.CustomStatusView;

public final class ConfigSuccessDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomStatusView customView;

  @NonNull
  public final TextView tv;

  private ConfigSuccessDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CustomStatusView customView, @NonNull TextView tv) {
    this.rootView = rootView;
    this.customView = customView;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent, when given, supplies layout params to the root while attachToRoot stays false; addView
   * then attaches only on request and throws NullPointerException for a null parent.
   */
  @NonNull
  public static ConfigSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.config_success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigSuccessDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // If customView is missing, id is still R.id.customView when the block is left and R.id.tv is
    // never tried; if only tv is missing, the message names tv.
    missingId: {
      id = R.id.customView;
      CustomStatusView customView = ViewBindings.findChildViewById(rootView, id);
      if (customView == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ConfigSuccessDialogBinding((LinearLayout) rootView, customView, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
