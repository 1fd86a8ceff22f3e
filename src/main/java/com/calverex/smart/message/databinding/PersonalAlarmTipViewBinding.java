/*
 * Holds references to the three named children of the personal_alarm_tip_view layout: a
 * LinearLayout root with two text views and a close image. Inflation flows from the short inflate
 * overload to the long one and then to bind. bind checks go_view, imgClose and title_view in that
 * order and throws on the first absent one.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalAlarmTipViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView goView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView titleView;

  private PersonalAlarmTipViewBinding(@NonNull LinearLayout rootView, @NonNull TextView goView,
      @NonNull ImageView imgClose, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.goView = goView;
    this.imgClose = imgClose;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalAlarmTipViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalAlarmTipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned View as this layout's root, which bind
    // needs. A non-null parent still supplies layout params, and the manual addView attaches the
    // view when asked.
    View root = inflater.inflate(R.layout.personal_alarm_tip_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalAlarmTipViewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    // If go_view is missing, the break leaves id as the go_view id. The exception then names that
    // view even when the later two are also missing.
    missingId: {
      id = R.id.go_view;
      TextView goView = ViewBindings.findChildViewById(rootView, id);
      if (goView == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new PersonalAlarmTipViewBinding((LinearLayout) rootView, goView, imgClose, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
