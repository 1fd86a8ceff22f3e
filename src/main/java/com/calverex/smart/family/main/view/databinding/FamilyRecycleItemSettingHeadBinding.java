/*
 * Binds the head of a settings list: a RelativeLayout root with six CustomAdaptiveItemView rows
 * and one text view. Both inflate methods create the view tree and end in bind. bind checks the
 * seven children one after another and throws at the first missing one, so a successful call
 * yields a binding with every field set. The six item views share one type, so callers handle them
 * alike through the public fields.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.view.CustomAdaptiveItemView;

public final class FamilyRecycleItemSettingHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * All six aiv fields come from findChildViewById, whose generic result is cast on assignment. A
   * child that has the right id but is not a CustomAdaptiveItemView fails with ClassCastException
   * inside bind.
   */
  @NonNull
  public final CustomAdaptiveItemView aivBasicInfo;

  @NonNull
  public final CustomAdaptiveItemView aivElectricityPrice;

  @NonNull
  public final CustomAdaptiveItemView aivFamilyLocation;

  @NonNull
  public final CustomAdaptiveItemView aivFamilyName;

  @NonNull
  public final CustomAdaptiveItemView aivFamilyPermission;

  @NonNull
  public final CustomAdaptiveItemView aivRoomManage;

  @NonNull
  public final TextView tvMember;

  /**
   * The constructor is private and reached only from bind, once all seven children have been
   * found.
   */
  private FamilyRecycleItemSettingHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomAdaptiveItemView aivBasicInfo,
      @NonNull CustomAdaptiveItemView aivElectricityPrice,
      @NonNull CustomAdaptiveItemView aivFamilyLocation,
      @NonNull CustomAdaptiveItemView aivFamilyName,
      @NonNull CustomAdaptiveItemView aivFamilyPermission,
      @NonNull CustomAdaptiveItemView aivRoomManage, @NonNull TextView tvMember) {
    this.rootView = rootView;
    this.aivBasicInfo = aivBasicInfo;
    this.aivElectricityPrice = aivElectricityPrice;
    this.aivFamilyLocation = aivFamilyLocation;
    this.aivFamilyName = aivFamilyName;
    this.aivFamilyPermission = aivFamilyPermission;
    this.aivRoomManage = aivRoomManage;
    this.tvMember = tvMember;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyRecycleItemSettingHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root's layout attributes are not applied as params and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyRecycleItemSettingHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachment is deferred; with attachToParent true and
    // a null parent, the addView call below fails.
    View root = inflater.inflate(R.layout.family_recycle_item_setting_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyRecycleItemSettingHeadBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Seven lookups run in field order. If aiv_family_location and tv_member are both missing, the
    // error names aiv_family_location, the earlier of the two.
    missingId: {
      id = R.id.aiv_basic_info;
      CustomAdaptiveItemView aivBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (aivBasicInfo == null) {
        break missingId;
      }

      id = R.id.aiv_electricity_price;
      CustomAdaptiveItemView aivElectricityPrice = ViewBindings.findChildViewById(rootView, id);
      if (aivElectricityPrice == null) {
        break missingId;
      }

      id = R.id.aiv_family_location;
      CustomAdaptiveItemView aivFamilyLocation = ViewBindings.findChildViewById(rootView, id);
      if (aivFamilyLocation == null) {
        break missingId;
      }

      id = R.id.aiv_family_name;
      CustomAdaptiveItemView aivFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (aivFamilyName == null) {
        break missingId;
      }

      id = R.id.aiv_family_permission;
      CustomAdaptiveItemView aivFamilyPermission = ViewBindings.findChildViewById(rootView, id);
      if (aivFamilyPermission == null) {
        break missingId;
      }

      id = R.id.aiv_room_manage;
      CustomAdaptiveItemView aivRoomManage = ViewBindings.findChildViewById(rootView, id);
      if (aivRoomManage == null) {
        break missingId;
      }

      id = R.id.tv_member;
      TextView tvMember = ViewBindings.findChildViewById(rootView, id);
      if (tvMember == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. All seven arguments were
      // null-checked above, matching the NonNull annotations on the fields.
      return new FamilyRecycleItemSettingHeadBinding((RelativeLayout) rootView, aivBasicInfo,
          aivElectricityPrice, aivFamilyLocation, aivFamilyName, aivFamilyPermission, aivRoomManage,
          tvMember);
    }
    // Reached only through a break, so id holds the first child whose lookup returned null,
    // reported in "package:id/entry" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
