/*
 * Wraps the activity_yz layout, whose LinearLayout root must contain a YouzanBrowser with id view.
 * Both inflate overloads inflate without attaching, optionally add the result to the parent, then
 * hand the root to bind. bind performs the single id lookup and either builds the binding or
 * throws a NullPointerException naming the missing id.
 */
package com.example.module_yz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.module_yz.R;
import com.youzan.androidsdkx5.YouzanBrowser;

public final class ActivityYzBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final YouzanBrowser view;

  public ActivityYzBinding(@NonNull LinearLayout rootView, @NonNull YouzanBrowser view) {
    this.rootView = rootView;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new layout root instead of the parent.
    // attachToParent true therefore needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_yz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYzBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.view;
      YouzanBrowser view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new ActivityYzBinding((LinearLayout) rootView, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
