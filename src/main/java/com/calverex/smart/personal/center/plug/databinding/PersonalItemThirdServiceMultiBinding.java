/*
 * View binding for personal_item_third_service_multi, whose root is a GridLineaLayout. inflate
 * builds the view and can add it to a parent, and bind wraps an existing one.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.personal.center.plug.widget.view.GridLineaLayout;

public final class PersonalItemThirdServiceMultiBinding {
  @NonNull
  private final GridLineaLayout rootView;

  /**
   * This is the same object as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final GridLineaLayout layoutThirdMultipart;

  private PersonalItemThirdServiceMultiBinding(@NonNull GridLineaLayout rootView,
      @NonNull GridLineaLayout layoutThirdMultipart) {
    this.rootView = rootView;
    this.layoutThirdMultipart = layoutThirdMultipart;
  }

  @NonNull
  public GridLineaLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalItemThirdServiceMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalItemThirdServiceMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so the parent's layout params apply. With
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.personal_item_third_service_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalItemThirdServiceMultiBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly rather than searched for, so a root of another type throws
    // ClassCastException.
    GridLineaLayout layoutThirdMultipart = (GridLineaLayout) rootView;

    return new PersonalItemThirdServiceMultiBinding((GridLineaLayout) rootView, layoutThirdMultipart
        );
  }
}
