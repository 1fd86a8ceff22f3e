/*
 * Interactive mode: two options with their checks, the duration row and the description row.
 */
package com.solvivik.smart.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.device.R;

/**
 * Binds interactive mode. Its seven child views are public final fields, set once by the private
 * constructor and reachable only through bind.
 */
public final class ActivityInteractiveModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout firstOptionItem;

  @NonNull
  public final CheckBox firstOptionCheck;

  @NonNull
  public final LinearLayout secondOptionItem;

  @NonNull
  public final CheckBox secondOptionCheck;

  @NonNull
  public final LinearLayout durationItem;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final LinearLayout descriptionItem;

  /**
   * Called only from bind, after every lookup has returned a non-null view.
   */
  private ActivityInteractiveModeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout firstOptionItem, @NonNull CheckBox firstOptionCheck, @NonNull LinearLayout secondOptionItem, @NonNull CheckBox secondOptionCheck, @NonNull LinearLayout durationItem, @NonNull TextView durationText, @NonNull LinearLayout descriptionItem) {
    this.rootView = rootView;
    this.firstOptionItem = firstOptionItem;
    this.firstOptionCheck = firstOptionCheck;
    this.secondOptionItem = secondOptionItem;
    this.secondOptionCheck = secondOptionCheck;
    this.durationItem = durationItem;
    this.durationText = durationText;
    this.descriptionItem = descriptionItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInteractiveModeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root's layout_ attributes get no parent LayoutParams and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInteractiveModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. The view is added to parent only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_interactive_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInteractiveModeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of the fields. The first missing one breaks out with id still
    // holding its ID, so only that view is reported even if several are missing.
    missingId: {
      id = R.id.first_option_item;
      LinearLayout firstOptionItem = rootView.findViewById(id);
      if (firstOptionItem == null) {
        break missingId;
      }

      id = R.id.first_option_check;
      // findViewById searches the whole subtree, so this check box is found at any depth below the
      // root.
      CheckBox firstOptionCheck = rootView.findViewById(id);
      if (firstOptionCheck == null) {
        break missingId;
      }

      id = R.id.second_option_item;
      LinearLayout secondOptionItem = rootView.findViewById(id);
      if (secondOptionItem == null) {
        break missingId;
      }

      id = R.id.second_option_check;
      CheckBox secondOptionCheck = rootView.findViewById(id);
      if (secondOptionCheck == null) {
        break missingId;
      }

      id = R.id.duration_item;
      LinearLayout durationItem = rootView.findViewById(id);
      if (durationItem == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = rootView.findViewById(id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.description_item;
      LinearLayout descriptionItem = rootView.findViewById(id);
      if (descriptionItem == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityInteractiveModeBinding((LinearLayout) rootView, firstOptionItem, firstOptionCheck, secondOptionItem, secondOptionCheck, durationItem, durationText, descriptionItem);
    }
    // The exception names the missing view by its full resource name, in the form package:id/name,
    // for example duration_text when that lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
