/*
 * Binds the personal_item_alarm_device layout, a LinearLayout root with a SimpleDraweeView icon
 * and two TextViews, tvSubTitle and tvTitle. The inflate overloads feed bind, which resolves
 * iconView, tvSubTitle and tvTitle in that order. It either returns the holder or throws naming
 * the first missing id.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.message.R;

public final class PersonalItemAlarmDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a SimpleDraweeView from the Fresco library rather than a plain ImageView, so the
   * iconView entry in this layout must be of that type. The id iconView is shared with
   * PersonalItemAlarmBinding, but each bind searches only its own root.
   */
  @NonNull
  public final SimpleDraweeView iconView;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private PersonalItemAlarmDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView iconView, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalItemAlarmDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalItemAlarmDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.personal_item_alarm_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalItemAlarmDeviceBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    missingId: {
      id = R.id.iconView;
      // If the view under iconView is a plain ImageView, the assignment here fails with a
      // ClassCastException rather than with the missing-view message.
      SimpleDraweeView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Argument order follows the constructor: icon, subtitle, then title.
      return new PersonalItemAlarmDeviceBinding((LinearLayout) rootView, iconView, tvSubTitle,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
