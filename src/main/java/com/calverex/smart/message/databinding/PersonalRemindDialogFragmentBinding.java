/*
 * Wraps the personal_remind_dialog_fragment layout: a FrameLayout root holding two ThingPicker
 * views, three TextViews and two plain divider views. Either inflate method leads to bind, which
 * resolves seven child views by id and throws a NullPointerException naming the first one it
 * cannot find. The root view is exposed twice: privately through getRoot and publicly as the
 * rootView field. Both references point to the same FrameLayout.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.widget.ThingPicker;

public final class PersonalRemindDialogFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same cast root for this and for the public rootView
   * field.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final ThingPicker pickerHour;

  @NonNull
  public final ThingPicker pickerMinute;

  /**
   * Holds the same FrameLayout object as rootView_, so code can use either this field or getRoot
   * and get the same root view.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvPickerTitle;

  @NonNull
  public final TextView tvSave;

  /**
   * Typed as plain View, so the divider ids only have to exist and can be any widget class.
   */
  @NonNull
  public final View viewDividerHorizontal;

  @NonNull
  public final View viewDividerVertical;

  private PersonalRemindDialogFragmentBinding(@NonNull FrameLayout rootView_,
      @NonNull ThingPicker pickerHour, @NonNull ThingPicker pickerMinute,
      @NonNull FrameLayout rootView, @NonNull TextView tvCancel, @NonNull TextView tvPickerTitle,
      @NonNull TextView tvSave, @NonNull View viewDividerHorizontal,
      @NonNull View viewDividerVertical) {
    this.rootView_ = rootView_;
    this.pickerHour = pickerHour;
    this.pickerMinute = pickerMinute;
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvPickerTitle = tvPickerTitle;
    this.tvSave = tvSave;
    this.viewDividerHorizontal = viewDividerHorizontal;
    this.viewDividerVertical = viewDividerVertical;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static PersonalRemindDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalRemindDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root pointing at the FrameLayout, which bind casts and
    // stores.
    View root = inflater.inflate(R.layout.personal_remind_dialog_fragment, parent, false);
    // This requires a non-null parent whenever attachToParent is true, because addView is called
    // on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalRemindDialogFragmentBinding bind(@NonNull View rootView) {
    // Leaving the missingId block means the view with the current id was not found.
    int id;
    // Lookups run in this order, and the id of the first one that fails is carried out of the
    // block to the error path.
    missingId: {
      id = R.id.pickerHour;
      ThingPicker pickerHour = ViewBindings.findChildViewById(rootView, id);
      if (pickerHour == null) {
        break missingId;
      }

      id = R.id.pickerMinute;
      ThingPicker pickerMinute = ViewBindings.findChildViewById(rootView, id);
      if (pickerMinute == null) {
        break missingId;
      }

      // The cast sits between the picker lookups and the text view lookups. A root that is not a
      // FrameLayout therefore throws a ClassCastException only after both pickers have been found,
      // and before tv_cancel is checked.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_picker_title;
      TextView tvPickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPickerTitle == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.view_divider_horizontal;
      View viewDividerHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerHorizontal == null) {
        break missingId;
      }

      id = R.id.view_divider_vertical;
      View viewDividerVertical = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerVertical == null) {
        break missingId;
      }

      // The root is passed twice, cast once more as the first argument and as rootView_ for the
      // public rootView field. Both arguments are the same object.
      return new PersonalRemindDialogFragmentBinding((FrameLayout) rootView, pickerHour,
          pickerMinute, rootView_, tvCancel, tvPickerTitle, tvSave, viewDividerHorizontal,
          viewDividerVertical);
    }
    // getResourceName converts the failing id into its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
