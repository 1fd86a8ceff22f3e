/*
 * Binds activity_delete_account under a RelativeLayout root and exposes two TextViews, cancelTime
 * and deleteAccountButton. bind looks up both text views, then the included toolbar, and wraps the
 * toolbar's root in a ToolBarBinding before constructing. Any absent id stops binding with a
 * NullPointerException naming it.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;
import com.solvivik.tuya.databinding.ToolBarBinding;

public final class ActivityDeleteAccountBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView cancelTime;

  /**
   * Typed as TextView and bound from the id delete_account_btn. The field name does not match the
   * id text.
   */
  @NonNull
  public final TextView deleteAccountButton;

  public ActivityDeleteAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelTime, @NonNull TextView deleteAccountButton,
      @NonNull ToolBarBinding toolbar) {
    this.rootView = rootView;
    this.cancelTime = cancelTime;
    this.deleteAccountButton = deleteAccountButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a break leaves it naming the missing view.
    int id;
    missingId: {
      id = R.id.cancel_time;
      TextView cancelTime = rootView.findViewById(id);
      if (cancelTime == null) {
        break missingId;
      }

      id = R.id.delete_account_btn;
      TextView deleteAccountButton = rootView.findViewById(id);
      if (deleteAccountButton == null) {
        break missingId;
      }

      // The toolbar is checked last, so a layout missing both a text view and the toolbar reports
      // the text view.
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // ToolBarBinding.bind resolves the toolbar's own children from this view.
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      // The root is cast to RelativeLayout here, so any other root type throws ClassCastException.
      return new ActivityDeleteAccountBinding((RelativeLayout) rootView, cancelTime,
          deleteAccountButton, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
