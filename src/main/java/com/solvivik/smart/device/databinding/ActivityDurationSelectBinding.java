/*
 * The list of durations to pick from.
 */
package com.solvivik.smart.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.device.R;
import com.solvivik.smart.view.NormalListItemView;

/**
 * Binds the duration list layout, whose root must be a LinearLayout holding a NormalListItemView
 * with ID list_view.
 */
public final class ActivityDurationSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NormalListItemView listView;

  private ActivityDurationSelectBinding(@NonNull LinearLayout rootView, @NonNull NormalListItemView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDurationSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDurationSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting LayoutParams. The view is
    // attached below, and only when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_duration_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDurationSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out of this block leaves id holding the ID of the
    // view that was not found.
    missingId: {
      id = R.id.list_view;
      NormalListItemView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      return new ActivityDurationSelectBinding((LinearLayout) rootView, listView);
    }
    // getResourceName turns that numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
