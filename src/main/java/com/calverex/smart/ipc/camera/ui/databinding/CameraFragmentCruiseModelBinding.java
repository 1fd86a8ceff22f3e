/*
 * Gives typed access to the views of the camera_fragment_cruise_model layout: a root LinearLayout,
 * cancel and confirm text views, and two RelativeLayout rows that each have an ImageView. inflate
 * builds the layout and passes it to bind, and bind can also be called on a tree the caller
 * already has. The binding is built only when all six ids resolve, and every field is final and
 * set once by the private constructor.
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
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraFragmentCruiseModelBinding {
  /**
   * bind casts its argument to LinearLayout, so a root of any other type fails with
   * ClassCastException before the constructor runs.
   */
  private final LinearLayout rootView;

  public final TextView cancel;

  public final TextView confirm;

  public final RelativeLayout cruiseModelAll;

  public final ImageView cruiseModelAllSelect;

  public final RelativeLayout cruiseModelPre;

  public final ImageView cruiseModelPreSelect;

  private CameraFragmentCruiseModelBinding(LinearLayout rootView, TextView cancel, TextView confirm,
      RelativeLayout cruiseModelAll, ImageView cruiseModelAllSelect, RelativeLayout cruiseModelPre,
      ImageView cruiseModelPreSelect) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.cruiseModelAll = cruiseModelAll;
    this.cruiseModelAllSelect = cruiseModelAllSelect;
    this.cruiseModelPre = cruiseModelPre;
    this.cruiseModelPreSelect = cruiseModelPreSelect;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static CameraFragmentCruiseModelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CameraFragmentCruiseModelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false and added by hand, so root is the
    // layout's own top view and never the parent; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.camera_fragment_cruise_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraFragmentCruiseModelBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is set before each call to ViewBindings.findChildViewById, so after a break it still holds the id that failed;
      // if cancel resolves but confirm does not, the message names confirm.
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

      // Reached only when none of the six results was null.
      return new CameraFragmentCruiseModelBinding((LinearLayout) rootView, cancel, confirm,
          cruiseModelAll, cruiseModelAllSelect, cruiseModelPre, cruiseModelPreSelect);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows a readable
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
