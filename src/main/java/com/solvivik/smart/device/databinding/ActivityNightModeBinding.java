/*
 * Night mode: the rows that pick its start and end time.
 */
package com.solvivik.smart.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.device.R;

/**
 * Binds the night mode layout: a row and a text for the start time, and the same pair for the end
 * time.
 */
public final class ActivityNightModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout startTimeItem;

  @NonNull
  public final TextView startTimeText;

  @NonNull
  public final LinearLayout endTimeItem;

  @NonNull
  public final TextView endTimeText;

  /**
   * Only bind calls this, after all four views were found.
   */
  private ActivityNightModeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout startTimeItem, @NonNull TextView startTimeText, @NonNull LinearLayout endTimeItem, @NonNull TextView endTimeText) {
    this.rootView = rootView;
    this.startTimeItem = startTimeItem;
    this.startTimeText = startTimeText;
    this.endTimeItem = endTimeItem;
    this.endTimeText = endTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNightModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout_ attributes get no
    // parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNightModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. addView below does it only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_night_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNightModeBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run start then end, row before text. The first null breaks out with id
    // naming it, for example end_time_item when only the end row is missing.
    missingId: {
      id = R.id.start_time_item;
      LinearLayout startTimeItem = rootView.findViewById(id);
      if (startTimeItem == null) {
        break missingId;
      }

      id = R.id.start_time_text;
      TextView startTimeText = rootView.findViewById(id);
      if (startTimeText == null) {
        break missingId;
      }

      id = R.id.end_time_item;
      LinearLayout endTimeItem = rootView.findViewById(id);
      if (endTimeItem == null) {
        break missingId;
      }

      id = R.id.end_time_text;
      TextView endTimeText = rootView.findViewById(id);
      if (endTimeText == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a LinearLayout.
      return new ActivityNightModeBinding((LinearLayout) rootView, startTimeItem, startTimeText, endTimeItem, endTimeText);
    }
    // The full resource name of the missing ID is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
