/*
 * Binds a number-picker layout whose content is inflated straight into a caller-supplied parent.
 * The parent becomes the binding root instead of a newly created view. bind requires the
 * npNumberpickerInput edit field somewhere under that root and throws a NullPointerException
 * naming the id if it is absent.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.NumberPicker;

public final class CameraNumberPickerWithSelectorWheelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NumberPicker.CustomEditText npNumberpickerInput;

  private CameraNumberPickerWithSelectorWheelBinding(@NonNull View rootView,
      @NonNull NumberPicker.CustomEditText npNumberpickerInput) {
    this.rootView = rootView;
    this.npNumberpickerInput = npNumberpickerInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNumberPickerWithSelectorWheelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.np__numberpicker_input;
      NumberPicker.CustomEditText npNumberpickerInput = ViewBindings.findChildViewById(rootView, id);
      if (npNumberpickerInput == null) {
        break missingId;
      }

      // No cast is made here, so any View type can act as the root.
      return new CameraNumberPickerWithSelectorWheelBinding(rootView, npNumberpickerInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CameraNumberPickerWithSelectorWheelBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The parent is required because the inflated content is attached to it and the parent becomes
    // the root. A null parent throws a NullPointerException with the message "parent" before any
    // inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent. Its return value is not used because bind is
    // given parent, so getRoot() returns the caller's ViewGroup.
    inflater.inflate(R.layout.camera_number_picker_with_selector_wheel, parent);
    return bind(parent);
  }
}
