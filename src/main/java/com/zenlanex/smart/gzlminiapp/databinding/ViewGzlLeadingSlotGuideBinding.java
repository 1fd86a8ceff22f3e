/*
 * Binds the leading-slot guide layout, a LinearLayout root holding two required TextViews. Both
 * inflate overloads end in bind. bind checks the more-label first and the title second, and builds
 * the binding only when both results are non-null; otherwise it throws naming the first missing
 * id.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.zenlanex.smart.gzlminiapp.R;

public final class ViewGzlLeadingSlotGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView gzlLeadingGuideMore;

  @NonNull
  public final TextView gzlLeadingGuideTitle;

  private ViewGzlLeadingSlotGuideBinding(@NonNull LinearLayout rootView,
      @NonNull TextView gzlLeadingGuideMore, @NonNull TextView gzlLeadingGuideTitle) {
    this.rootView = rootView;
    this.gzlLeadingGuideMore = gzlLeadingGuideMore;
    this.gzlLeadingGuideTitle = gzlLeadingGuideTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGzlLeadingSlotGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent but not attaching returns the inflated root for bind. Passing true
   * for attachToParent requires a non-null parent, which then receives the root through addView.
   */
  @NonNull
  public static ViewGzlLeadingSlotGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_gzl_leading_slot_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGzlLeadingSlotGuideBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // id is updated before each check. If both views are absent, the error names
      // gzl_leading_guide_more, because the check stops at the first null.
      id = R.id.gzl_leading_guide_more;
      TextView gzlLeadingGuideMore = ViewBindings.findChildViewById(rootView, id);
      if (gzlLeadingGuideMore == null) {
        break missingId;
      }

      id = R.id.gzl_leading_guide_title;
      TextView gzlLeadingGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (gzlLeadingGuideTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException rather
      // than the missing-id error.
      return new ViewGzlLeadingSlotGuideBinding((LinearLayout) rootView, gzlLeadingGuideMore,
          gzlLeadingGuideTitle);
    }
    // Reached only through a break. getResourceName produces the full resource name so the message
    // identifies the missing view by name, not by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
