/*
 * Binds the views of the Wi-Fi password input layout to typed fields for a fragment to use. The
 * inflate overloads inflate the layout and pass its root to bind, which can also be called on its
 * own with a root inflated elsewhere. bind checks each required child by id in a fixed order and
 * constructs the binding only when every one is present. The layout root plays two roles, as
 * rootView and as container. A missing view throws a NullPointerException carrying the resource
 * name of the first id that failed.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;

public final class ActivatorFragmentGuideWifiPasswordInputBinding implements ViewBinding {
  /**
   * Root returned by getRoot; container refers to this same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingButton btnNext;

  /**
   * Filled by casting the root, not by a child lookup, so adding or removing views through
   * container changes the root layout itself.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final ImageView leftActionIcon;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvPwdError;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to obtain an instance is bind, which has already checked that none of
   * these views is null.
   */
  private ActivatorFragmentGuideWifiPasswordInputBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingButton btnNext, @NonNull LinearLayout container, @NonNull View dividerLine,
      @NonNull EditText etPassword, @NonNull ImageView ivLock, @NonNull ImageView ivSwitch,
      @NonNull ImageView leftActionIcon, @NonNull ScrollView scrollView,
      @NonNull TextView tvPwdError, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.container = container;
    this.dividerLine = dividerLine;
    this.etPassword = etPassword;
    this.ivLock = ivLock;
    this.ivSwitch = ivSwitch;
    this.leftActionIcon = leftActionIcon;
    this.scrollView = scrollView;
    this.tvPwdError = tvPwdError;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentGuideWifiPasswordInputBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root keeps no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentGuideWifiPasswordInputBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root. Attaching,
    // when asked, is done by hand afterwards.
    View root = inflater.inflate(R.layout.activator_fragment_guide_wifi_password_input, parent, false);
    // With attachToParent true, a null parent fails at addView, so callers passing true must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentGuideWifiPasswordInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any check jumps past the return to the throw below. The lookup order therefore
    // decides which id is reported when more than one is missing.
    missingId: {
      id = R.id.btnNext;
      LoadingButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException before the
      // remaining lookups run.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.ivSwitch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.leftActionIcon;
      ImageView leftActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftActionIcon == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvPwdError;
      TextView tvPwdError = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdError == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when all ten lookups succeeded, so every constructor argument is non-null.
      return new ActivatorFragmentGuideWifiPasswordInputBinding((LinearLayout) rootView, btnNext,
          container, dividerLine, etPassword, ivLock, ivSwitch, leftActionIcon, scrollView,
          tvPwdError, tvSubtitle, tvTitle);
    }
    // Converts the numeric id into its resource name so the exception message shows, for example,
    // a name ending in id/tvTitle rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
