/*
 * Gives typed access to the views of the item_space_boolean_switch_view layout: a ConstraintLayout
 * root, a name TextView and an included view_switcher that is exposed as a ViewSwitcherBinding.
 * bind first requires tv_name, then finds view_switcher and binds it as a nested binding before
 * building this one.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;

public final class ItemSpaceBooleanSwitchViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvName;

  /**
   * Nested binding built from the view_switcher view, not the view itself.
   */
  @NonNull
  public final ViewSwitcherBinding viewSwitcher;

  private ItemSpaceBooleanSwitchViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvName, @NonNull ViewSwitcherBinding viewSwitcher) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.viewSwitcher = viewSwitcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpaceBooleanSwitchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpaceBooleanSwitchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the return value the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.item_space_boolean_switch_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpaceBooleanSwitchViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.tv_name;
      // Checked before view_switcher, so a missing tv_name is reported even if view_switcher is
      // absent too.
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_switcher;
      View viewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcher == null) {
        break missingId;
      }
      // Runs only after view_switcher was found, so the nested bind always receives a non-null
      // view.
      ViewSwitcherBinding binding_viewSwitcher = ViewSwitcherBinding.bind(viewSwitcher);

      return new ItemSpaceBooleanSwitchViewBinding((ConstraintLayout) rootView, tvName,
          binding_viewSwitcher);
    }
    // Reached only via break, with id set to the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
