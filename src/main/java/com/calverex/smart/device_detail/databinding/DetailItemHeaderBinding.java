/*
 * Holds the inflated detail_item_header layout, whose root is a TextView exposed both by getRoot
 * and as tvSubheading. Callers can inflate fresh or bind an existing view, and either way bind
 * does the null check and the cast.
 */
package com.calverex.smart.device_detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.device_detail.R;

public final class DetailItemHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same TextView as rootView, so setting its text changes the whole header item.
   */
  @NonNull
  public final TextView tvSubheading;

  private DetailItemHeaderBinding(@NonNull TextView rootView, @NonNull TextView tvSubheading) {
    this.rootView = rootView;
    this.tvSubheading = tvSubheading;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; addView below attaches the view when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.detail_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailItemHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast here and again below; a root that is not a TextView throws
    // ClassCastException.
    TextView tvSubheading = (TextView) rootView;

    return new DetailItemHeaderBinding((TextView) rootView, tvSubheading);
  }
}
