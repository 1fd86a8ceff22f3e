/*
 * Binds the activity_webview layout to typed fields: inflate creates the view tree, bind looks up
 * each required view by id and builds the binding, and getRoot returns the outer LinearLayout. All
 * eight ids must resolve, and the first missing one makes bind throw a NullPointerException naming
 * that resource.
 */
package com.solvivik.tuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.tuya.R;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llProblemDetail;

  @NonNull
  public final TextView tvResolved;

  @NonNull
  public final TextView tvUnresolved;

  @NonNull
  public final WebView webview;

  /**
   * Receives every required view but stores only five; the feedback views and the resolved and
   * unresolved layouts are dropped.
   */
  public ActivityWebviewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llFeedback,
      @NonNull LinearLayout llProblemDetail, @NonNull RelativeLayout rlResolved,
      @NonNull RelativeLayout rlUnresolved, @NonNull TextView tvFeedback,
      @NonNull TextView tvResolved, @NonNull TextView tvUnresolved, @NonNull WebView webview) {
    this.rootView = rootView;
    this.llProblemDetail = llProblemDetail;
    this.tvResolved = tvResolved;
    this.tvUnresolved = tvUnresolved;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards; if attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before its null check, so after a break id names the view that was
    // missing; lookups stop at the first gap.
    missingId: {
      id = R.id.ll_feedback;
      LinearLayout llFeedback = rootView.findViewById(id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_problem_detail;
      LinearLayout llProblemDetail = rootView.findViewById(id);
      if (llProblemDetail == null) {
        break missingId;
      }

      id = R.id.rl_resolved;
      RelativeLayout rlResolved = rootView.findViewById(id);
      if (rlResolved == null) {
        break missingId;
      }

      id = R.id.rl_unresolved;
      RelativeLayout rlUnresolved = rootView.findViewById(id);
      if (rlUnresolved == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = rootView.findViewById(id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_resolved;
      TextView tvResolved = rootView.findViewById(id);
      if (tvResolved == null) {
        break missingId;
      }

      id = R.id.tv_unresolved;
      TextView tvUnresolved = rootView.findViewById(id);
      if (tvUnresolved == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout, otherwise a
      // ClassCastException is thrown.
      return new ActivityWebviewBinding((LinearLayout) rootView, llFeedback, llProblemDetail,
          rlResolved, rlUnresolved, tvFeedback, tvResolved, tvUnresolved, webview);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
