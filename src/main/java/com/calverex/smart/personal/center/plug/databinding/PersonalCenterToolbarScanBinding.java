/*
 * View binding for personal_center_toolbar_scan, a layout made of a single ThingTextView. inflate
 * creates it and can add it to a parent, and bind wraps an existing view.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.widget.ThingTextView;

public final class PersonalCenterToolbarScanBinding {
  @NonNull
  private final ThingTextView rootView;

  /**
   * This is the same view object as the root, because the layout's root is the scan text view
   * itself.
   */
  @NonNull
  public final ThingTextView tvMenuScan;

  private PersonalCenterToolbarScanBinding(@NonNull ThingTextView rootView,
      @NonNull ThingTextView tvMenuScan) {
    this.rootView = rootView;
    this.tvMenuScan = tvMenuScan;
  }

  @NonNull
  public ThingTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalCenterToolbarScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalCenterToolbarScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and adding happens separately below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.personal_center_toolbar_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalCenterToolbarScanBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed here: the root is cast directly, so a root of another type throws
    // ClassCastException.
    ThingTextView tvMenuScan = (ThingTextView) rootView;

    return new PersonalCenterToolbarScanBinding((ThingTextView) rootView, tvMenuScan);
  }
}
