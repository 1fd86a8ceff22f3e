/*
 * Holds typed references to the pull_hint layout: a LinearLayout root containing a hint image and
 * a hint text view. Both inflate overloads build the tree and hand it to bind. bind finds both
 * children by id and throws a NullPointerException naming the first missing one.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.panel.commons.R;

public final class PullHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPullHint;

  @NonNull
  public final TextView tvInAIHint;

  /**
   * Only bind calls this, after confirming both child views exist.
   */
  private PullHintBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPullHint,
      @NonNull TextView tvInAIHint) {
    this.rootView = rootView;
    this.ivPullHint = ivPullHint;
    this.tvInAIHint = tvInAIHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PullHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PullHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Returning the inflated root and not parent depends on attachToParent being false here;
    // attaching happens afterwards with addView.
    View root = inflater.inflate(R.layout.pull_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PullHintBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // ivPullHint is checked first, so when both children are missing the message names
      // ivPullHint.
      id = R.id.ivPullHint;
      ImageView ivPullHint = ViewBindings.findChildViewById(rootView, id);
      if (ivPullHint == null) {
        break missingId;
      }

      id = R.id.tvInAIHint;
      TextView tvInAIHint = ViewBindings.findChildViewById(rootView, id);
      if (tvInAIHint == null) {
        break missingId;
      }

      // The LinearLayout cast runs after both lookups succeed, so a wrong root type surfaces as
      // ClassCastException.
      return new PullHintBinding((LinearLayout) rootView, ivPullHint, tvInAIHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
