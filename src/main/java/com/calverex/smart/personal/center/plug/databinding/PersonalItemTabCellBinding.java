/*
 * Binds the personal_item_tab_cell layout: a FrameLayout root with one required
 * PersonalInfoCardViewStub child. inflate builds the tree and calls bind, which looks that child
 * up and either throws a NullPointerException naming personal_info_card_view_stub or returns the
 * holder with both views.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.personal.center.plug.widget.PersonalInfoCardViewStub;

public final class PersonalItemTabCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PersonalInfoCardViewStub personalInfoCardViewStub;

  private PersonalItemTabCellBinding(@NonNull FrameLayout rootView,
      @NonNull PersonalInfoCardViewStub personalInfoCardViewStub) {
    this.rootView = rootView;
    this.personalInfoCardViewStub = personalInfoCardViewStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalItemTabCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalItemTabCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.personal_item_tab_cell, parent, false);
    // Adding after inflating detached keeps the returned root as the FrameLayout, not the parent,
    // so the cast in bind holds; attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalItemTabCellBinding bind(@NonNull View rootView) {
    int id = R.id.personal_info_card_view_stub;
    // If a view under this id has another type, the generic lookup fails here with
    // ClassCastException rather than reaching the null check.
    PersonalInfoCardViewStub personalInfoCardViewStub = ViewBindings.findChildViewById(rootView, id);
    if (personalInfoCardViewStub == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new PersonalItemTabCellBinding((FrameLayout) rootView, personalInfoCardViewStub);
  }
}
