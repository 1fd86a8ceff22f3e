/*
 * Gives typed access to the views of the item_ability_more_edit_view layout: a FrameLayout root
 * with a ConstraintLayout, a ClearEditText and three TextViews among its descendants. bind looks
 * up all five children in declaration order and builds the binding only when each is found, so
 * code using the fields never needs null checks.
 */
package com.calverex.smart.space.container.databinding;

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

import com.calverex.smart.space.container.R;
import com.calverex.smart.space.container.view.ClearEditText;

public final class ItemAbilityMoreEditViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clView;

  @NonNull
  public final ClearEditText edtView;

  @NonNull
  public final TextView tvIconFont;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvView;

  /**
   * Called only from bind after every lookup succeeded.
   */
  private ItemAbilityMoreEditViewBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clView, @NonNull ClearEditText edtView,
      @NonNull TextView tvIconFont, @NonNull TextView tvUnit, @NonNull TextView tvView) {
    this.rootView = rootView;
    this.clView = clView;
    this.edtView = edtView;
    this.tvIconFont = tvIconFont;
    this.tvUnit = tvUnit;
    this.tvView = tvView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAbilityMoreEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAbilityMoreEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent's type decides the layout params built for the root even though the view is not
    // attached yet.
    View root = inflater.inflate(R.layout.item_ability_more_edit_view, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAbilityMoreEditViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // If cl_view is missing, no later lookup runs and cl_view is the reported ID, even if other
      // views are missing too.
      id = R.id.cl_view;
      ConstraintLayout clView = ViewBindings.findChildViewById(rootView, id);
      if (clView == null) {
        break missingId;
      }

      id = R.id.edt_view;
      ClearEditText edtView = ViewBindings.findChildViewById(rootView, id);
      if (edtView == null) {
        break missingId;
      }

      id = R.id.tv_icon_font;
      TextView tvIconFont = ViewBindings.findChildViewById(rootView, id);
      if (tvIconFont == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // Last lookup; once it passes, every field has a value and construction cannot meet a null.
      id = R.id.tv_view;
      TextView tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new ItemAbilityMoreEditViewBinding((FrameLayout) rootView, clView, edtView,
          tvIconFont, tvUnit, tvView);
    }
    // getResourceName gives the full package:id/name form, e.g. for a missing tv_unit the message
    // ends with the package name, :id/ and tv_unit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
