/*
 * Binds a toolbar row whose root LinearLayout holds back and right icons, an unread marker, and
 * right and title texts. bind finds each child in a fixed order and fails on the first one absent;
 * the constructor keeps the root, back icon, right layout and right text.
 */
package com.solvivik.tuya.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solvivik.tuya.R;

public final class ToolBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView rightText;

  public ToolBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIcon,
      @NonNull ImageView rightIcon, @NonNull ImageView unreadStatusIcon,
      @NonNull LinearLayout rightLayout, @NonNull TextView rightText, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.rightLayout = rightLayout;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id = R.id.ivBack;
    ImageView backIcon = (ImageView) rootView.findViewById(id);
    if (backIcon != null) {
      id = R.id.ivRight;
      ImageView rightIcon = (ImageView) rootView.findViewById(id);
      if (rightIcon != null) {
        id = R.id.iv_unread_status;
        ImageView unreadStatusIcon = (ImageView) rootView.findViewById(id);
        if (unreadStatusIcon != null) {
          // The right layout is the root itself cast to LinearLayout, so rootView and rightLayout
          // end up as the same object; a root of another type throws ClassCastException here.
          LinearLayout rightLayout = (LinearLayout) rootView;
          id = R.id.tvRight;
          TextView rightText = (TextView) rootView.findViewById(id);
          if (rightText != null) {
            id = R.id.tvTitle;
            TextView titleView = (TextView) rootView.findViewById(id);
            if (titleView != null) {
              return new ToolBarBinding(rightLayout, backIcon, rightIcon, unreadStatusIcon,
                  rightLayout, rightText, titleView);
            }
          }
        }
      }
    }
    // id names the child whose lookup returned null, for example R.id.tvRight when the right text
    // is absent, and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
