/*
 * Binds the personal_item_head layout: a LinearLayout root with one required
 * PersonalProfileViewStub child. inflate creates the tree and calls bind, which looks the child up
 * by id and throws a NullPointerException naming profile_view_stub when it is absent; otherwise it
 * stores both views in final fields.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.personal.center.plug.widget.PersonalProfileViewStub;

public final class PersonalItemHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PersonalProfileViewStub profileViewStub;

  private PersonalItemHeadBinding(@NonNull LinearLayout rootView,
      @NonNull PersonalProfileViewStub profileViewStub) {
    this.rootView = rootView;
    this.profileViewStub = profileViewStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalItemHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalItemHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.personal_item_head, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalItemHeadBinding bind(@NonNull View rootView) {
    int id = R.id.profile_view_stub;
    PersonalProfileViewStub profileViewStub = ViewBindings.findChildViewById(rootView, id);
    if (profileViewStub == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new PersonalItemHeadBinding((LinearLayout) rootView, profileViewStub);
  }
}
