/*
 * Gives typed access to a two-line title whose LinearLayout root holds a TextView title and an
 * EPromotionTitleTextView subtitle. bind checks the subtitle first, then the title, and throws on
 * the first one absent. llTwoLineTitle is the root itself rather than a looked-up child.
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
import com.calverex.smart.activator.ui.kit.widgets.EPromotionTitleTextView;

public final class ActivatorAutoScanTwoLineTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTwoLineTitle;

  @NonNull
  public final EPromotionTitleTextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private ActivatorAutoScanTwoLineTitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTwoLineTitle, @NonNull EPromotionTitleTextView tvSubTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llTwoLineTitle = llTwoLineTitle;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorAutoScanTwoLineTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorAutoScanTwoLineTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the view is added below when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activator_auto_scan_two_line_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorAutoScanTwoLineTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast comes before any id is set, but it cannot reach the break: its only failure is a
      // ClassCastException when the root is not a LinearLayout.
      LinearLayout llTwoLineTitle = (LinearLayout) rootView;

      id = R.id.tvSubTitle;
      EPromotionTitleTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // Example: subtitle present and title absent leaves id as R.id.tvTitle, so the exception
      // names tvTitle; with both absent it names tvSubTitle, the first one checked.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivatorAutoScanTwoLineTitleBinding((LinearLayout) rootView, llTwoLineTitle,
          tvSubTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
