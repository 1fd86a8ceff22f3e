/*
 * Binds the personal_item_alarm layout, a LinearLayout root with an ImageView iconView and a
 * TextView tvTitle. Inflation passes through the short inflate overload to the long one and then
 * to bind. bind looks up iconView before tvTitle and throws on the first absent view.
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

public final class PersonalItemAlarmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView tvTitle;

  private PersonalItemAlarmBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalItemAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with false gives the root no parent layout params, so any layout_
    // attributes on the root are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalItemAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.personal_item_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalItemAlarmBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    missingId: {
      // The id is set before each lookup so that a break leaves it naming the view just sought.
      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when both lookups found a view.
      return new PersonalItemAlarmBinding((LinearLayout) rootView, iconView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
