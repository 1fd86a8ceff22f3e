/*
 * Inflates the personal_center_fragment layout and holds typed references to its two required
 * children: a nested toolbar binding and a RecyclerView. Both inflate overloads end in bind, which
 * can also be called on a root inflated elsewhere. bind looks each child up in a fixed order and
 * throws a NullPointerException naming the first missing id; otherwise it builds a holder whose
 * fields never change.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.personal.center.plug.R;

public final class PersonalCenterFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PersonalCenterToolbarBinding actionBarLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private PersonalCenterFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull PersonalCenterToolbarBinding actionBarLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalCenterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalCenterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params and the returned view stays
    // the layout's root; attaching happens below, and attachToParent true with a null parent
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.personal_center_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalCenterFragmentBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id of that view for the error message.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The nested bind checks all seven toolbar children and throws its own NullPointerException
      // for any missing one before recycler_view is looked up.
      PersonalCenterToolbarBinding binding_actionBarLayout = PersonalCenterToolbarBinding.bind(actionBarLayout);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PersonalCenterFragmentBinding((LinearLayout) rootView, binding_actionBarLayout,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
