/*
 * View binding for personal_view_welfare_chip: a ConstraintLayout root holding an icon ImageView
 * and a title TextView. bind checks both children, icon first, and throws a NullPointerException
 * naming the first missing id.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.personal.center.plug.R;

public final class PersonalViewWelfareChipBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivWelfareChipIcon;

  @NonNull
  public final TextView tvWelfareChipTitle;

  private PersonalViewWelfareChipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivWelfareChipIcon, @NonNull TextView tvWelfareChipTitle) {
    this.rootView = rootView;
    this.ivWelfareChipIcon = ivWelfareChipIcon;
    this.tvWelfareChipTitle = tvWelfareChipTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalViewWelfareChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalViewWelfareChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so the parent's layout params apply, and the optional
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.personal_view_welfare_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalViewWelfareChipBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing id is reported.
    int id;
    // A null result breaks out with id set to that child's id and skips the later lookups. If both
    // children are found, the method returns from inside the block, so the code after it runs only
    // on failure.
    missingId: {
      id = R.id.iv_welfare_chip_icon;
      ImageView ivWelfareChipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWelfareChipIcon == null) {
        break missingId;
      }

      id = R.id.tv_welfare_chip_title;
      TextView tvWelfareChipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWelfareChipTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new PersonalViewWelfareChipBinding((ConstraintLayout) rootView, ivWelfareChipIcon,
          tvWelfareChipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
