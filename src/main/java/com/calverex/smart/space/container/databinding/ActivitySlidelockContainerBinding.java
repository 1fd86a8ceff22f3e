/*
 * Gives typed access to the views of the activity_slidelock_container layout: a RelativeLayout
 * root holding an icon container, an IconFontView icon, a lock button, its label and a
 * SlideLockView. inflate builds the view tree and hands it to bind, which checks the five child
 * IDs in a fixed order and fails on the first one absent, so a binding only exists when all are
 * present.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.space.container.iconfont.IconFontView;
import com.calverex.smart.space.container.slideLock.SlideLockView;

public final class ActivitySlidelockContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final IconFontView ivIcon;

  @NonNull
  public final FrameLayout lockBtn;

  @NonNull
  public final TextView lockText;

  /**
   * Refers to the same object as rootView; bind fills it from the root itself, not by a child
   * lookup.
   */
  @NonNull
  public final RelativeLayout rlSlideLockContainer;

  @NonNull
  public final SlideLockView slidelock;

  private ActivitySlidelockContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout iconContainer, @NonNull IconFontView ivIcon,
      @NonNull FrameLayout lockBtn, @NonNull TextView lockText,
      @NonNull RelativeLayout rlSlideLockContainer, @NonNull SlideLockView slidelock) {
    this.rootView = rootView;
    this.iconContainer = iconContainer;
    this.ivIcon = ivIcon;
    this.lockBtn = lockBtn;
    this.lockText = lockText;
    this.rlSlideLockContainer = rlSlideLockContainer;
    this.slidelock = slidelock;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySlidelockContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySlidelockContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the view returned here is the inflated
    // layout root, not the parent; attaching happens below if requested.
    View root = inflater.inflate(R.layout.activity_slidelock_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySlidelockContainerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.icon_container;
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      // Lookups run in the order the fields are declared, so if iv_icon and lock_text are both
      // absent, iv_icon is the one reported.
      id = R.id.iv_icon;
      IconFontView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.lock_btn;
      FrameLayout lockBtn = ViewBindings.findChildViewById(rootView, id);
      if (lockBtn == null) {
        break missingId;
      }

      id = R.id.lock_text;
      TextView lockText = ViewBindings.findChildViewById(rootView, id);
      if (lockText == null) {
        break missingId;
      }

      // Taken from the root before the slidelock lookup; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      RelativeLayout rlSlideLockContainer = (RelativeLayout) rootView;

      id = R.id.slidelock;
      SlideLockView slidelock = ViewBindings.findChildViewById(rootView, id);
      if (slidelock == null) {
        break missingId;
      }

      return new ActivitySlidelockContainerBinding((RelativeLayout) rootView, iconContainer, ivIcon,
          lockBtn, lockText, rlSlideLockContainer, slidelock);
    }
    // Reached only through a break; id then holds the failed lookup's ID and getResourceName
    // renders it as package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
