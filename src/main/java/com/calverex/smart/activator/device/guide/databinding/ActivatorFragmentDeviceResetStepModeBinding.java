/*
 * Binds the views of the device-reset step layout to typed fields so a fragment can use them
 * without repeated lookups. Either inflate overload inflates the layout and hands its root to
 * bind, and bind can also be called on a root inflated elsewhere. bind resolves each required
 * child by id in a fixed order and builds the instance only if all of them were found. All fields
 * are final and set once in the private constructor, so no field is left null. A missing view ends
 * binding with a NullPointerException that names the missing resource id.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public final class ActivatorFragmentDeviceResetStepModeBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the same object that rlRoot holds.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBoxWithAnim checkbox;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout llCb;

  @NonNull
  public final LinearLayout rlBottom;

  /**
   * Not a separate child: bind fills it by casting the root, so rlRoot and getRoot() return one
   * object.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCbTip;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSwitchStep;

  @NonNull
  public final View viewMiddle;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private ActivatorFragmentDeviceResetStepModeBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBoxWithAnim checkbox, @NonNull ImageView imgClose, @NonNull LinearLayout llCb,
      @NonNull LinearLayout rlBottom, @NonNull RelativeLayout rlRoot,
      @NonNull RelativeLayout rlTop, @NonNull TextView tvBack, @NonNull TextView tvCbTip,
      @NonNull TextView tvNext, @NonNull TextView tvSwitchStep, @NonNull View viewMiddle,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.imgClose = imgClose;
    this.llCb = llCb;
    this.rlBottom = rlBottom;
    this.rlRoot = rlRoot;
    this.rlTop = rlTop;
    this.tvBack = tvBack;
    this.tvCbTip = tvCbTip;
    this.tvNext = tvNext;
    this.tvSwitchStep = tvSwitchStep;
    this.viewMiddle = viewMiddle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentDeviceResetStepModeBinding inflate(@NonNull
      LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container
    // and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentDeviceResetStepModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent while leaving attachment to the step below, so bind always gets the layout's own
    // root and not the parent.
    View root = inflater.inflate(R.layout.activator_fragment_device_reset_step_mode, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentDeviceResetStepModeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break leaves this labeled block and falls through to the throw below. Only the first
    // missing view in this order is reported, even when several are absent.
    missingId: {
      id = R.id.checkbox;
      CheckBoxWithAnim checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.ll_cb;
      LinearLayout llCb = ViewBindings.findChildViewById(rootView, id);
      if (llCb == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      LinearLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a RelativeLayout
      // throws ClassCastException here.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_cb_tip;
      TextView tvCbTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCbTip == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_switch_step;
      TextView tvSwitchStep = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchStep == null) {
        break missingId;
      }

      id = R.id.view_middle;
      View viewMiddle = ViewBindings.findChildViewById(rootView, id);
      if (viewMiddle == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the root is cast again for the rootView
      // field.
      return new ActivatorFragmentDeviceResetStepModeBinding((RelativeLayout) rootView, checkbox,
          imgClose, llCb, rlBottom, rlRoot, rlTop, tvBack, tvCbTip, tvNext, tvSwitchStep,
          viewMiddle, viewpager);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a readable name,
    // for example one ending in id/tv_next when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
