/*
 * Binds personal_activity_message_details, a ConstraintLayout root holding one required
 * FrameLayout, to typed fields. inflate creates the tree and bind finds flContainer. bind returns
 * both views in one holder, or throws a NullPointerException naming fl_container when it is
 * absent.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalActivityMessageDetailsBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  private PersonalActivityMessageDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalActivityMessageDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root stays detached with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalActivityMessageDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives the layout root; attachToParent true
    // relies on a non-null parent for addView.
    View root = inflater.inflate(R.layout.personal_activity_message_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalActivityMessageDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Even with a single lookup, the labeled block routes the failure to the shared error path,
    // where id still holds fl_container.
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // The root cast comes after the child lookup, so a wrong root type throws
      // ClassCastException, not the missing-view error.
      return new PersonalActivityMessageDetailsBinding((ConstraintLayout) rootView, flContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
