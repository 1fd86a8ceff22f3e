/*
 * Binds the personal_center_toolbar_setting layout, whose root is a ThingBadge with one required
 * ThingTextView child. The root is exposed twice, as getRoot and as badgeContainerSetting, which
 * are the same object. inflate inflates the layout and passes the root to bind, which checks the
 * single child and throws a NullPointerException naming tv_menu_setting if it is absent.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.widget.ThingBadge;
import com.calverex.smart.widget.ThingTextView;

public final class PersonalCenterToolbarSettingBinding implements ViewBinding {
  @NonNull
  private final ThingBadge rootView;

  @NonNull
  public final ThingBadge badgeContainerSetting;

  @NonNull
  public final ThingTextView tvMenuSetting;

  private PersonalCenterToolbarSettingBinding(@NonNull ThingBadge rootView,
      @NonNull ThingBadge badgeContainerSetting, @NonNull ThingTextView tvMenuSetting) {
    this.rootView = rootView;
    this.badgeContainerSetting = badgeContainerSetting;
    this.tvMenuSetting = tvMenuSetting;
  }

  @Override
  @NonNull
  public ThingBadge getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalCenterToolbarSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalCenterToolbarSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.personal_center_toolbar_setting, parent, false);
    // Adding to the parent after inflating with attachToRoot false keeps the returned root as the
    // ThingBadge, which the casts in bind need; attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalCenterToolbarSettingBinding bind(@NonNull View rootView) {
    // The root view itself is the badge container.
    ThingBadge badgeContainerSetting = (ThingBadge) rootView;

    // Only one child is looked up, so no labeled block is needed; if the root is not a ThingBadge,
    // the cast above throws ClassCastException before this lookup runs.
    int id = R.id.tv_menu_setting;
    ThingTextView tvMenuSetting = ViewBindings.findChildViewById(rootView, id);
    if (tvMenuSetting == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new PersonalCenterToolbarSettingBinding((ThingBadge) rootView, badgeContainerSetting,
        tvMenuSetting);
  }
}
