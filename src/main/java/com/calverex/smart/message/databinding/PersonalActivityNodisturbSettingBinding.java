/*
 * Collects the views of the personal_activity_nodisturb_setting layout, under a ConstraintLayout
 * root, into typed fields, one of which holds a binding for a nested toolbar. inflate creates the
 * tree and passes the root to bind, which looks each child up by id in a set order and throws on
 * the first one missing. For the toolbar, bind first finds its view, then calls
 * PersonalToolbarNodisturbSettingBinding.bind on it and stores what that call returns.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.uispecs.component.timepicker.SETimerPicker;

public final class PersonalActivityNodisturbSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout flAddDevice;

  @NonNull
  public final FrameLayout flAddPeriodRepeat;

  @NonNull
  public final SETimerPicker seTimePicker;

  /**
   * Holds the object returned by PersonalToolbarNodisturbSettingBinding.bind for the toolbar view,
   * not the toolbar view itself.
   */
  @NonNull
  public final PersonalToolbarNodisturbSettingBinding toolbarNodisturbSetting;

  @NonNull
  public final TextView tvAddPeriodRepeatSetting;

  @NonNull
  public final TextView tvSelectDeviceType;

  @NonNull
  public final TextView tvTitleDevice;

  private PersonalActivityNodisturbSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout flAddDevice, @NonNull FrameLayout flAddPeriodRepeat,
      @NonNull SETimerPicker seTimePicker,
      @NonNull PersonalToolbarNodisturbSettingBinding toolbarNodisturbSetting,
      @NonNull TextView tvAddPeriodRepeatSetting, @NonNull TextView tvSelectDeviceType,
      @NonNull TextView tvTitleDevice) {
    this.rootView = rootView;
    this.flAddDevice = flAddDevice;
    this.flAddPeriodRepeat = flAddPeriodRepeat;
    this.seTimePicker = seTimePicker;
    this.toolbarNodisturbSetting = toolbarNodisturbSetting;
    this.tvAddPeriodRepeatSetting = tvAddPeriodRepeatSetting;
    this.tvSelectDeviceType = tvSelectDeviceType;
    this.tvTitleDevice = tvTitleDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalActivityNodisturbSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalActivityNodisturbSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false so the call returns this layout's root, which bind needs; a true
    // attachToParent adds it below and needs a non-null parent.
    View root = inflater.inflate(R.layout.personal_activity_nodisturb_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalActivityNodisturbSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fl_add_device;
      // Typed as ConstraintLayout by this assignment; a view of another class under fl_add_device
      // fails with ClassCastException here.
      ConstraintLayout flAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (flAddDevice == null) {
        break missingId;
      }

      id = R.id.fl_add_period_repeat;
      FrameLayout flAddPeriodRepeat = ViewBindings.findChildViewById(rootView, id);
      if (flAddPeriodRepeat == null) {
        break missingId;
      }

      id = R.id.se_time_picker;
      SETimerPicker seTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (seTimePicker == null) {
        break missingId;
      }

      id = R.id.toolbar_nodisturb_setting;
      // Found as a plain View first so the missing case takes the usual break with id still set to
      // toolbar_nodisturb_setting.
      View toolbarNodisturbSetting = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNodisturbSetting == null) {
        break missingId;
      }
      // Runs between lookups, so any exception this nested bind throws leaves the method at once,
      // before the three TextViews are checked, and nothing here catches it.
      PersonalToolbarNodisturbSettingBinding binding_toolbarNodisturbSetting = PersonalToolbarNodisturbSettingBinding.bind(toolbarNodisturbSetting);

      id = R.id.tv_add_period_repeat_setting;
      TextView tvAddPeriodRepeatSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPeriodRepeatSetting == null) {
        break missingId;
      }

      id = R.id.tv_select_device_type;
      TextView tvSelectDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDeviceType == null) {
        break missingId;
      }

      id = R.id.tv_title_device;
      TextView tvTitleDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDevice == null) {
        break missingId;
      }

      // Receives the nested binding, not the toolbar View, so toolbarNodisturbSetting gives access
      // only through that object.
      return new PersonalActivityNodisturbSettingBinding((ConstraintLayout) rootView, flAddDevice,
          flAddPeriodRepeat, seTimePicker, binding_toolbarNodisturbSetting,
          tvAddPeriodRepeatSetting, tvSelectDeviceType, tvTitleDevice);
    }
    // getResourceName gives the package:type/name form of the id whose lookup failed; after a
    // missing tv_title_device, for instance, it names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Every field is required, so a missing view ends binding with an exception rather than
    // leaving a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
