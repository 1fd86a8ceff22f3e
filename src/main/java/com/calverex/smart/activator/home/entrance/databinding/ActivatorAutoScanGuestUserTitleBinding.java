/*
 * Binds the guest-user title layout to typed fields. inflate builds the tree from the layout
 * resource and passes the root to bind, which finds the icon and tip views and stores them with
 * the LinearLayout root. The root doubles as llGuestUser, so that field and getRoot return the
 * same view. A missing child aborts with a NullPointerException naming it.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.activator.ui.kit.widgets.EPromotionTitleTextView;

public final class ActivatorAutoScanGuestUserTitleBinding implements ViewBinding {
  /**
   * Same object as llGuestUser.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGuestUserIcon;

  @NonNull
  public final LinearLayout llGuestUser;

  @NonNull
  public final EPromotionTitleTextView tvGuestUserTip;

  private ActivatorAutoScanGuestUserTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivGuestUserIcon, @NonNull LinearLayout llGuestUser,
      @NonNull EPromotionTitleTextView tvGuestUserTip) {
    this.rootView = rootView;
    this.ivGuestUserIcon = ivGuestUserIcon;
    this.llGuestUser = llGuestUser;
    this.tvGuestUserTip = tvGuestUserTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorAutoScanGuestUserTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorAutoScanGuestUserTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching, so the parent only supplies layout params. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activator_auto_scan_guest_user_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorAutoScanGuestUserTitleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.ivGuestUserIcon;
      ImageView ivGuestUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGuestUserIcon == null) {
        break missingId;
      }

      // The root itself has this id and is taken directly. If the root is not a LinearLayout, the
      // cast throws ClassCastException.
      LinearLayout llGuestUser = (LinearLayout) rootView;

      id = R.id.tvGuestUserTip;
      EPromotionTitleTextView tvGuestUserTip = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestUserTip == null) {
        break missingId;
      }

      return new ActivatorAutoScanGuestUserTitleBinding((LinearLayout) rootView, ivGuestUserIcon,
          llGuestUser, tvGuestUserTip);
    }
    // id is ivGuestUserIcon or tvGuestUserTip, whichever lookup failed first, and getResourceName
    // renders it as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
