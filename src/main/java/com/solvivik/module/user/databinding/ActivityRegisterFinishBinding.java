/*
 * Binds the registration finishing layout to typed fields. These are a CustomEditText userName,
 * three NumberPickerView wheels (yearPicker, monthPicker, dayPicker), male and female
 * RelativeLayout rows with their TextViews, a skip TextView and a finish ButtonView. inflate
 * builds R.layout.activity_register_finish and passes it to bind. bind resolves nineteen ids in
 * the order written and builds the binding only when every one is found. The toolbar is resolved
 * as a generic View and wrapped in ToolBarBinding within that same pass, so the whole tree is
 * validated in one call.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.solvivik.module.user.R;
import com.solvivik.smart.view.ButtonView;
import com.example.common.widget.CustomEditText;
import com.solvivik.tuya.databinding.ToolBarBinding;

public final class ActivityRegisterFinishBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ButtonView btnFinish;

  @NonNull
  public final NumberPickerView dayPicker;

  @NonNull
  public final View lineName;

  @NonNull
  public final NumberPickerView monthPicker;

  @NonNull
  public final RelativeLayout rlFemale;

  @NonNull
  public final RelativeLayout rlMale;

  @NonNull
  public final TextView tvFemale;

  @NonNull
  public final TextView tvMale;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final CustomEditText userName;

  @NonNull
  public final NumberPickerView yearPicker;

  /**
   * Arguments follow the lookup order of bind, with the toolbar binding sitting between rlMale and
   * tvBirthday. A caller building this directly must supply non-null views in that order.
   */
  public ActivityRegisterFinishBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonView btnFinish, @NonNull NumberPickerView dayPicker,
      @NonNull ImageView ivFemale, @NonNull ImageView ivMale, @NonNull View lineName,
      @NonNull LinearLayout llGender, @NonNull NumberPickerView monthPicker,
      @NonNull RelativeLayout rlFemale, @NonNull LinearLayout rlFinish,
      @NonNull RelativeLayout rlMale, @NonNull ToolBarBinding toolbar,
      @NonNull TextView tvBirthday, @NonNull TextView tvFemale, @NonNull TextView tvGender,
      @NonNull TextView tvMale, @NonNull TextView tvSkip, @NonNull TextView tvTitle,
      @NonNull CustomEditText userName, @NonNull NumberPickerView yearPicker) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.dayPicker = dayPicker;
    this.lineName = lineName;
    this.monthPicker = monthPicker;
    this.rlFemale = rlFemale;
    this.rlMale = rlMale;
    this.tvFemale = tvFemale;
    this.tvMale = tvMale;
    this.tvSkip = tvSkip;
    this.userName = userName;
    this.yearPicker = yearPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no container layout params and the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and attaching is done here instead. A null parent
    // combined with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_register_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterFinishBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so breaking out of this block leaves id naming the first
    // missing view. If both ivMale and yearPicker are absent, the message names ivMale because it
    // comes earlier.
    missingId: {
      id = R.id.btnFinish;
      ButtonView btnFinish = rootView.findViewById(id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.dayPicker;
      NumberPickerView dayPicker = rootView.findViewById(id);
      if (dayPicker == null) {
        break missingId;
      }

      id = R.id.ivFemale;
      ImageView ivFemale = rootView.findViewById(id);
      if (ivFemale == null) {
        break missingId;
      }

      id = R.id.ivMale;
      ImageView ivMale = rootView.findViewById(id);
      if (ivMale == null) {
        break missingId;
      }

      id = R.id.line_name;
      View lineName = rootView.findViewById(id);
      if (lineName == null) {
        break missingId;
      }

      id = R.id.llGender;
      LinearLayout llGender = rootView.findViewById(id);
      if (llGender == null) {
        break missingId;
      }

      id = R.id.monthPicker;
      NumberPickerView monthPicker = rootView.findViewById(id);
      if (monthPicker == null) {
        break missingId;
      }

      id = R.id.rl_female;
      RelativeLayout rlFemale = rootView.findViewById(id);
      if (rlFemale == null) {
        break missingId;
      }

      // rl_finish is read as a LinearLayout while rl_female and rl_male are RelativeLayouts. A
      // view of another class at that id makes the generic findViewById assignment throw
      // ClassCastException rather than return null.
      id = R.id.rl_finish;
      LinearLayout rlFinish = rootView.findViewById(id);
      if (rlFinish == null) {
        break missingId;
      }

      id = R.id.rl_male;
      RelativeLayout rlMale = rootView.findViewById(id);
      if (rlMale == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar include is found as a plain View and handed to ToolBarBinding.bind, which runs
      // before the remaining TextView lookups.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      id = R.id.tvBirthday;
      TextView tvBirthday = rootView.findViewById(id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tvFemale;
      TextView tvFemale = rootView.findViewById(id);
      if (tvFemale == null) {
        break missingId;
      }

      id = R.id.tvGender;
      TextView tvGender = rootView.findViewById(id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tvMale;
      TextView tvMale = rootView.findViewById(id);
      if (tvMale == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.userName;
      CustomEditText userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.yearPicker;
      NumberPickerView yearPicker = rootView.findViewById(id);
      if (yearPicker == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a tree with another root type throws
      // ClassCastException even after all nineteen lookups succeed.
      return new ActivityRegisterFinishBinding((LinearLayout) rootView, btnFinish, dayPicker,
          ivFemale, ivMale, lineName, llGender, monthPicker, rlFemale, rlFinish, rlMale,
          binding_toolbar, tvBirthday, tvFemale, tvGender, tvMale, tvSkip, tvTitle, userName,
          yearPicker);
    }
    // getResourceName turns the numeric id into its resource name for the message. An id absent
    // from these resources would raise Resources.NotFoundException instead of the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
