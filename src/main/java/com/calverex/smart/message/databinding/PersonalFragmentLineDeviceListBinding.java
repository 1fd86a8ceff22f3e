/*
 * Binds the personal_fragment_line_device_list layout: a ConstraintLayout root holding one
 * RecyclerView, rv_line_device. Callers inflate through either overload or pass an existing root
 * to bind. All three routes end with one lookup that returns the holder or throws.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalFragmentLineDeviceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Exposed as a public final field so callers work with the list directly; the holder adds no
   * setup of its own.
   */
  @NonNull
  public final RecyclerView rvLineDevice;

  private PersonalFragmentLineDeviceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvLineDevice) {
    this.rootView = rootView;
    this.rvLineDevice = rvLineDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalFragmentLineDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalFragmentLineDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.personal_fragment_line_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalFragmentLineDeviceListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    missingId: {
      id = R.id.rv_line_device;
      // A null result means no view under the root has this id. The break then routes to the throw
      // instead of building a holder with a null list.
      RecyclerView rvLineDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvLineDevice == null) {
        break missingId;
      }

      return new PersonalFragmentLineDeviceListBinding((ConstraintLayout) rootView, rvLineDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
