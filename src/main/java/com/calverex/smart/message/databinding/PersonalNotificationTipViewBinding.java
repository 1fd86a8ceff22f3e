/*
 * Wraps the personal_notification_tip_view layout: a LinearLayout root holding the TextViews found
 * under go_view and title_view. Either inflate method produces the root and passes it to bind.
 * bind resolves both views and builds the binding only when both are found, and otherwise reports
 * the missing id in a NullPointerException.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalNotificationTipViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView goView;

  @NonNull
  public final TextView titleView;

  /**
   * Private, so bind is the only caller, and both TextViews are guaranteed to be non-null.
   */
  private PersonalNotificationTipViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView goView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.goView = goView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalNotificationTipViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalNotificationTipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the tip's own root view, which bind needs. The root
    // is added to the parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.personal_notification_tip_view, parent, false);
    // A null parent together with attachToParent set to true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalNotificationTipViewBinding bind(@NonNull View rootView) {
    // Leaving the missingId block means the view with the current id was not found.
    int id;
    // go_view is looked up before title_view. The first absent id stays in id for the error
    // message.
    missingId: {
      id = R.id.go_view;
      TextView goView = ViewBindings.findChildViewById(rootView, id);
      if (goView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only once both TextViews have been found.
      return new PersonalNotificationTipViewBinding((LinearLayout) rootView, goView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
