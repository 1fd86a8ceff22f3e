/*
 * Gives typed access to the views of the item_ability_edit_icon_view layout: a ConstraintLayout
 * root, an ImageView and a nested ViewAbilityEditIconBinding for view_switcher. bind checks
 * iv_selected first, then finds view_switcher and binds it, so a layout missing either fails
 * before any instance is made.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;

public final class ItemAbilityEditIconViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSelected;

  /**
   * Wraps the view found under view_switcher; its own children are read through this nested
   * binding.
   */
  @NonNull
  public final ViewAbilityEditIconBinding viewSwitcher;

  private ItemAbilityEditIconViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSelected, @NonNull ViewAbilityEditIconBinding viewSwitcher) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.viewSwitcher = viewSwitcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAbilityEditIconViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAbilityEditIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself, which bind expects.
    View root = inflater.inflate(R.layout.item_ability_edit_icon_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAbilityEditIconViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.view_switcher;
      // Typed as View since only its binding is kept.
      View viewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcher == null) {
        break missingId;
      }
      // This nested bind is outside any try, so whatever it throws reaches the caller unchanged.
      ViewAbilityEditIconBinding binding_viewSwitcher = ViewAbilityEditIconBinding.bind(viewSwitcher);

      return new ItemAbilityEditIconViewBinding((ConstraintLayout) rootView, ivSelected,
          binding_viewSwitcher);
    }
    // id is whichever of iv_selected or view_switcher was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
