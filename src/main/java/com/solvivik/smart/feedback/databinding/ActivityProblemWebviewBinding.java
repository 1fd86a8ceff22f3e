/*
 * Gives typed access to the problem-detail layout: resolve and unresolve images, several
 * LinearLayout rows, three text views and a WebView. inflate creates
 * R.layout.activity_problem_webview and passes its root to bind. bind finds ten children by id in
 * a fixed order and constructs the binding only if every lookup succeeds. On the first failure it
 * throws a NullPointerException naming that id's resource. The fields are final, so the view
 * references stay fixed for the life of the binding object.
 */
package com.solvivik.smart.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.feedback.R;

public final class ActivityProblemWebviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivResolve;

  @NonNull
  public final ImageView ivUnResolve;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llProblemDetail;

  /**
   * Declared as LinearLayout, so the view under R.id.rl_resolved must be a LinearLayout or bind
   * fails with ClassCastException; the same holds for rlUnresolved.
   */
  @NonNull
  public final LinearLayout rlResolved;

  @NonNull
  public final LinearLayout rlUnresolved;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvResolved;

  @NonNull
  public final TextView tvUnresolved;

  @NonNull
  public final WebView webview;

  /**
   * Assigns references only; it finds and validates nothing, so bind is the path that ensures
   * every view belongs to rootView.
   */
  public ActivityProblemWebviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivResolve,
      @NonNull ImageView ivUnResolve, @NonNull LinearLayout llFeedback,
      @NonNull LinearLayout llProblemDetail, @NonNull LinearLayout rlResolved,
      @NonNull LinearLayout rlUnresolved, @NonNull TextView tvFeedback,
      @NonNull TextView tvResolved, @NonNull TextView tvUnresolved, @NonNull WebView webview) {
    this.rootView = rootView;
    this.ivResolve = ivResolve;
    this.ivUnResolve = ivUnResolve;
    this.llFeedback = llFeedback;
    this.llProblemDetail = llProblemDetail;
    this.rlResolved = rlResolved;
    this.rlUnresolved = rlUnresolved;
    this.tvFeedback = tvFeedback;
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
  public static ActivityProblemWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProblemWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned root is the layout's own LinearLayout,
    // then adds it to parent by hand when asked.
    View root = inflater.inflate(R.layout.activity_problem_webview, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProblemWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in declaration order, and id is always set first, so the reported id is the
      // earliest one missing; if both tv_resolved and webview are absent, only tv_resolved is
      // named.
      id = R.id.ivResolve;
      ImageView ivResolve = rootView.findViewById(id);
      if (ivResolve == null) {
        break missingId;
      }

      id = R.id.ivUnResolve;
      ImageView ivUnResolve = rootView.findViewById(id);
      if (ivUnResolve == null) {
        break missingId;
      }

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
      LinearLayout rlResolved = rootView.findViewById(id);
      if (rlResolved == null) {
        break missingId;
      }

      id = R.id.rl_unresolved;
      LinearLayout rlUnresolved = rootView.findViewById(id);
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

      // Reached only when all ten lookups return a view.
      return new ActivityProblemWebviewBinding((LinearLayout) rootView, ivResolve, ivUnResolve,
          llFeedback, llProblemDetail, rlResolved, rlUnresolved, tvFeedback, tvResolved,
          tvUnresolved, webview);
    }
    // getResourceName turns the integer id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
