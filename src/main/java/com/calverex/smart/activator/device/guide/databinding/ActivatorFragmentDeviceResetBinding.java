/*
 * Holds typed final references to the seven required child views of the device-reset layout,
 * including an action bar RelativeLayout, a CardView, a FrameLayout, a ThingImageView and a
 * toolbar. The inflate overloads inflate the layout and delegate to bind. bind searches the root's
 * descendants by ID in a fixed order and builds the binding only when all seven are present. A
 * missing view ends the search at once with a NullPointerException that names that view's
 * resource, so no partly filled binding is ever returned.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorFragmentDeviceResetBinding implements ViewBinding {
  /**
   * This is the view returned by getRoot. bind obtains it by casting the bound root to
   * LinearLayout, so the layout must have a LinearLayout root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout actionBarLayout;

  @NonNull
  public final CardView cvNotSupport;

  @NonNull
  public final FrameLayout flPlaceHolder;

  @NonNull
  public final ThingImageView ivChange;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvChangeCombine;

  private ActivatorFragmentDeviceResetBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout actionBarLayout, @NonNull CardView cvNotSupport,
      @NonNull FrameLayout flPlaceHolder, @NonNull ThingImageView ivChange,
      @NonNull ThingCommonToolbar toolbar, @NonNull TextView tvChange,
      @NonNull TextView tvChangeCombine) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.cvNotSupport = cvNotSupport;
    this.flPlaceHolder = flPlaceHolder;
    this.ivChange = ivChange;
    this.toolbar = toolbar;
    this.tvChange = tvChange;
    this.tvChangeCombine = tvChangeCombine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentDeviceResetBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is the same as calling the three-argument version with no parent and
    // attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentDeviceResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. attachToRoot is always false
    // here, and attaching happens below only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activator_fragment_device_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentDeviceResetBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup. A break therefore leaves it at the view that was not
    // found. For example, if action_bar_layout, cv_not_support and fl_place_holder are found but
    // ivChange is missing, the thrown message names ivChange.
    missingId: {
      id = R.id.action_bar_layout;
      RelativeLayout actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.cv_not_support;
      CardView cvNotSupport = ViewBindings.findChildViewById(rootView, id);
      if (cvNotSupport == null) {
        break missingId;
      }

      id = R.id.fl_place_holder;
      FrameLayout flPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (flPlaceHolder == null) {
        break missingId;
      }

      id = R.id.ivChange;
      ThingImageView ivChange = ViewBindings.findChildViewById(rootView, id);
      if (ivChange == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvChange;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tvChange_combine;
      TextView tvChangeCombine = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeCombine == null) {
        break missingId;
      }

      // All seven lookups succeeded at this point, so every @NonNull field receives a real view.
      return new ActivatorFragmentDeviceResetBinding((LinearLayout) rootView, actionBarLayout,
          cvNotSupport, flPlaceHolder, ivChange, toolbar, tvChange, tvChangeCombine);
    }
    // getResourceName converts the failing numeric ID into a readable package:type/name string for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
