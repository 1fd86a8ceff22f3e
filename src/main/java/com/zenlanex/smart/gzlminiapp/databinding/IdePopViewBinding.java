/*
 * Wraps the ide_pop_view layout, a LinearLayout root with a status dot View and a status TextView,
 * so callers reach both children through final fields instead of repeated lookups. Both inflate
 * overloads end in bind, and bind can also be used on a view inflated elsewhere. Either way, the
 * result is a complete binding or an exception naming the first missing child.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlanex.smart.gzlminiapp.R;

public final class IdePopViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View ideStatusPoint;

  @NonNull
  public final TextView ideTvStatus;

  private IdePopViewBinding(@NonNull LinearLayout rootView, @NonNull View ideStatusPoint,
      @NonNull TextView ideTvStatus) {
    this.rootView = rootView;
    this.ideStatusPoint = ideStatusPoint;
    this.ideTvStatus = ideTvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdePopViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater gets no parent to build layout params from, and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdePopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and a given parent only supplies layout params.
    // Attaching is done by addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.ide_pop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdePopViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id of the view that
    // was not found, and the message names that view.
    missingId: {
      id = R.id.ide_status_point;
      View ideStatusPoint = ViewBindings.findChildViewById(rootView, id);
      if (ideStatusPoint == null) {
        break missingId;
      }

      id = R.id.ide_tv_status;
      TextView ideTvStatus = ViewBindings.findChildViewById(rootView, id);
      if (ideTvStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new IdePopViewBinding((LinearLayout) rootView, ideStatusPoint, ideTvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
