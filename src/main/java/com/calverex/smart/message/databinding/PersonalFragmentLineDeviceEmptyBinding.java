/*
 * Binds the personal_fragment_line_device_empty layout, whose ConstraintLayout root must contain
 * an ImageView with id iv_line_empty. Both inflate overloads end in bind, which either returns a
 * holder for the root and that image or throws naming the missing id.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalFragmentLineDeviceEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLineEmpty;

  private PersonalFragmentLineDeviceEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLineEmpty) {
    this.rootView = rootView;
    this.ivLineEmpty = ivLineEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalFragmentLineDeviceEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalFragmentLineDeviceEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is only added to parent when attachToParent is true, and in that case parent must
    // not be null or addView throws.
    View root = inflater.inflate(R.layout.personal_fragment_line_device_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalFragmentLineDeviceEmptyBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    missingId: {
      id = R.id.iv_line_empty;
      ImageView ivLineEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivLineEmpty == null) {
        break missingId;
      }

      // The ConstraintLayout cast must match the layout root, or this line throws a
      // ClassCastException.
      return new PersonalFragmentLineDeviceEmptyBinding((ConstraintLayout) rootView, ivLineEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
