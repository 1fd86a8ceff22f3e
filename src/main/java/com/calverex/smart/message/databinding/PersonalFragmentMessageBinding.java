/*
 * Binds the personal_fragment_message layout, a CoordinatorLayout root with one included
 * sub-layout, view_edit. That child is exposed as a nested PersonalViewDeleteBinding rather than a
 * plain view, so callers reach its inner views through viewEdit.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalFragmentMessageBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PersonalViewDeleteBinding viewEdit;

  private PersonalFragmentMessageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PersonalViewDeleteBinding viewEdit) {
    this.rootView = rootView;
    this.viewEdit = viewEdit;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalFragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalFragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.personal_fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalFragmentMessageBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    missingId: {
      id = R.id.view_edit;
      // The include is first found as a generic View; only a missing include trips the break and
      // the message below.
      View viewEdit = ViewBindings.findChildViewById(rootView, id);
      if (viewEdit == null) {
        break missingId;
      }
      // The nested bind runs its own lookups on the found view. Any exception it throws passes
      // straight out of this method rather than through the missing-id message here.
      PersonalViewDeleteBinding binding_viewEdit = PersonalViewDeleteBinding.bind(viewEdit);

      // The cast requires the layout root to be a CoordinatorLayout.
      return new PersonalFragmentMessageBinding((CoordinatorLayout) rootView, binding_viewEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
