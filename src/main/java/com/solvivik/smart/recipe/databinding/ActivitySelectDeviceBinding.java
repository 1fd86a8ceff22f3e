/*
 * Binds the select device screen: two text buttons, an included cooking header, a list and a text
 * label under a LinearLayout root. Views come either from inflate, which adds the root to a parent
 * itself when asked, or from bind on an existing root. bind checks the children in a fixed order,
 * wraps the included header in StartCookingTopBinding, and throws naming the first id it cannot
 * find, so a returned binding has every field set.
 */
package com.solvivik.smart.recipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.recipe.R;

public final class ActivitySelectDeviceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnModifyParam;

  @NonNull
  public final TextView btnStart;

  /**
   * Holds the nested binding rather than a raw view, so the header's own children are reached
   * through includeStartCooking.
   */
  @NonNull
  public final StartCookingTopBinding includeStartCooking;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvStartCooking;

  public ActivitySelectDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnModifyParam, @NonNull TextView btnStart,
      @NonNull StartCookingTopBinding includeStartCooking, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvStartCooking) {
    this.rootView = rootView;
    this.btnModifyParam = btnModifyParam;
    this.btnStart = btnStart;
    this.includeStartCooking = includeStartCooking;
    this.recyclerView = recyclerView;
    this.tvStartCooking = tvStartCooking;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_modify_param;
      TextView btnModifyParam = rootView.findViewById(id);
      if (btnModifyParam == null) {
        break missingId;
      }

      id = R.id.btn_start;
      TextView btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.include_start_cooking;
      View includeStartCooking = rootView.findViewById(id);
      if (includeStartCooking == null) {
        break missingId;
      }
      // The nested bind runs before recyclerView and tv_start_cooking are checked, so a view
      // missing inside the header surfaces as the header binding's exception even if those later
      // views are also absent.
      StartCookingTopBinding binding_includeStartCooking = StartCookingTopBinding.bind(includeStartCooking);

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_start_cooking;
      TextView tvStartCooking = rootView.findViewById(id);
      if (tvStartCooking == null) {
        break missingId;
      }

      return new ActivitySelectDeviceBinding((LinearLayout) rootView, btnModifyParam, btnStart,
          binding_includeStartCooking, recyclerView, tvStartCooking);
    }
    // id here is the last one assigned before the break; for example, with btn_start absent it is
    // R.id.btn_start, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
