/*
 * Gives typed access to the views of the camera_fragment_cruise_time layout: the same cancel,
 * confirm and two row views as the cruise model binding, plus a SETimerPicker. inflate builds the
 * layout and hands it to bind, which checks seven ids in a fixed order. It returns a binding only
 * when every id resolves; otherwise it throws a NullPointerException naming the first id that did
 * not.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.view.SETimerPicker;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraFragmentCruiseTimeBinding {
  /**
   * Set from the view passed to bind after a cast to LinearLayout; getRoot returns this same
   * object.
   */
  private final LinearLayout rootView;

  public final TextView cancel;

  public final TextView confirm;

  public final RelativeLayout cruiseModelAll;

  public final ImageView cruiseModelAllSelect;

  public final RelativeLayout cruiseModelPre;

  public final ImageView cruiseModelPreSelect;

  public final SETimerPicker timepicker;

  private CameraFragmentCruiseTimeBinding(LinearLayout rootView, TextView cancel, TextView confirm,
      RelativeLayout cruiseModelAll, ImageView cruiseModelAllSelect, RelativeLayout cruiseModelPre,
      ImageView cruiseModelPreSelect, SETimerPicker timepicker) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.cruiseModelAll = cruiseModelAll;
    this.cruiseModelAllSelect = cruiseModelAllSelect;
    this.cruiseModelPre = cruiseModelPre;
    this.cruiseModelPreSelect = cruiseModelPreSelect;
    this.timepicker = timepicker;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static CameraFragmentCruiseTimeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CameraFragmentCruiseTimeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view itself; it is added to parent afterwards, only when
    // asked, so parent may be null unless attachToParent is true.
    View root = inflater.inflate(R.layout.camera_fragment_cruise_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraFragmentCruiseTimeBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Ids are checked in field order, and only the first failure is reported, even if later
      // views are missing as well.
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.cruise_model_all;
      RelativeLayout cruiseModelAll = ViewBindings.findChildViewById(rootView, id);
      if (cruiseModelAll == null) {
        break missingId;
      }

      id = R.id.cruise_model_all_select;
      ImageView cruiseModelAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (cruiseModelAllSelect == null) {
        break missingId;
      }

      id = R.id.cruise_model_pre;
      RelativeLayout cruiseModelPre = ViewBindings.findChildViewById(rootView, id);
      if (cruiseModelPre == null) {
        break missingId;
      }

      id = R.id.cruise_model_pre_select;
      ImageView cruiseModelPreSelect = ViewBindings.findChildViewById(rootView, id);
      if (cruiseModelPreSelect == null) {
        break missingId;
      }

      // timepicker is checked last, so a layout that lacks only the picker still passes the six
      // checks above and fails here.
      id = R.id.timepicker;
      SETimerPicker timepicker = ViewBindings.findChildViewById(rootView, id);
      if (timepicker == null) {
        break missingId;
      }

      // All seven references are known to be non-null at this point.
      return new CameraFragmentCruiseTimeBinding((LinearLayout) rootView, cancel, confirm,
          cruiseModelAll, cruiseModelAllSelect, cruiseModelPre, cruiseModelPreSelect, timepicker);
    }
    // Reached only through a break, with id holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
