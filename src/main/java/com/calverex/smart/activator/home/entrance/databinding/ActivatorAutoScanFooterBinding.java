/*
 * Binds the auto-scan footer layout, a LinearLayout root holding lineFooter and tvManualTitle, to
 * typed fields. inflate builds the tree from the layout resource and passes the root to bind,
 * which looks up both children and fails with a NullPointerException naming whichever is absent
 * first.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;

public final class ActivatorAutoScanFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View lineFooter;

  @NonNull
  public final TextView tvManualTitle;

  private ActivatorAutoScanFooterBinding(@NonNull LinearLayout rootView, @NonNull View lineFooter,
      @NonNull TextView tvManualTitle) {
    this.rootView = rootView;
    this.lineFooter = lineFooter;
    this.tvManualTitle = tvManualTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorAutoScanFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorAutoScanFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. attachToParent true requires a non-null parent
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activator_auto_scan_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorAutoScanFooterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // line_footer is checked first, so when both children are missing the message names it.
      id = R.id.line_footer;
      View lineFooter = ViewBindings.findChildViewById(rootView, id);
      if (lineFooter == null) {
        break missingId;
      }

      id = R.id.tvManualTitle;
      TextView tvManualTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvManualTitle == null) {
        break missingId;
      }

      // The root is never searched for, and the cast throws ClassCastException if it is not a
      // LinearLayout.
      return new ActivatorAutoScanFooterBinding((LinearLayout) rootView, lineFooter,
          tvManualTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
