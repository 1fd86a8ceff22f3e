/*
 * Binds the layout that holds a single problem list. inflate builds the tree and bind checks the
 * one required RecyclerView, so a binding either exposes both the root and that list or is never
 * created.
 */
package com.solvivik.smart.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.feedback.R;

public final class ActivityMorePopurBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewProblem;

  public ActivityMorePopurBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewProblem) {
    this.rootView = rootView;
    this.recyclerViewProblem = recyclerViewProblem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMorePopurBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMorePopurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind gets the layout root. A null parent with attachToParent true
    // throws NullPointerException on addView.
    View root = inflater.inflate(R.layout.activity_more_popur, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMorePopurBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // recyclerView_problem is the only id that can be named in the exception, since it is the sole
    // lookup.
    missingId: {
      id = R.id.recyclerView_problem;
      RecyclerView recyclerViewProblem = (RecyclerView) rootView.findViewById(id);
      if (recyclerViewProblem == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a non-LinearLayout root throws
      // ClassCastException here.
      return new ActivityMorePopurBinding((LinearLayout) rootView, recyclerViewProblem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
