/*
 * Binds the feedback detail screen: header texts, two lists, resolved and unresolved rows, and a
 * divider view. inflate builds the tree unattached and passes it to bind. bind finds twelve ids in
 * a fixed order and throws a NullPointerException that names the first one absent. All twelve must
 * exist before the constructor is called, so every field is non-null on any instance.
 */
package com.solvivik.smart.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.feedback.R;

public final class ActivityMyFeedbackDetailBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so a tree with another root type throws
   * ClassCastException once all lookups pass.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewInfo;

  @NonNull
  public final RelativeLayout rlResolved;

  @NonNull
  public final RelativeLayout rlUnresolved;

  @NonNull
  public final TextView tvDetailImageTime;

  @NonNull
  public final TextView tvDetailTitle;

  @NonNull
  public final TextView tvRobitReplay;

  /**
   * Typed as a plain View because bind looks it up without a cast, so any view type under
   * view_line is accepted.
   */
  @NonNull
  public final View viewLine;

  public ActivityMyFeedbackDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llFeedback, @NonNull LinearLayout llProblemDetail,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewInfo,
      @NonNull RelativeLayout rlResolved, @NonNull RelativeLayout rlUnresolved,
      @NonNull TextView tvDetailImageTime, @NonNull TextView tvDetailTitle,
      @NonNull TextView tvResolved, @NonNull TextView tvRobitReplay,
      @NonNull TextView tvUnresolved, @NonNull View viewLine) {
    this.rootView = rootView;
    this.llFeedback = llFeedback;
    this.recyclerView = recyclerView;
    this.recyclerViewInfo = recyclerViewInfo;
    this.rlResolved = rlResolved;
    this.rlUnresolved = rlUnresolved;
    this.tvDetailImageTime = tvDetailImageTime;
    this.tvDetailTitle = tvDetailTitle;
    this.tvRobitReplay = tvRobitReplay;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, which keeps the returned view the layout root that
    // bind expects.
    View root = inflater.inflate(R.layout.activity_my_feedback_detail, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyFeedbackDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out with id holding the missing id. Order decides what is reported:
    // if rl_resolved is missing, the message names it even when tv_unresolved and view_line are
    // absent too, because those are never reached.
    missingId: {
      id = R.id.ll_feedback;
      LinearLayout llFeedback = (LinearLayout) rootView.findViewById(id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_problem_detail;
      LinearLayout llProblemDetail = (LinearLayout) rootView.findViewById(id);
      if (llProblemDetail == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView_info;
      RecyclerView recyclerViewInfo = (RecyclerView) rootView.findViewById(id);
      if (recyclerViewInfo == null) {
        break missingId;
      }

      id = R.id.rl_resolved;
      RelativeLayout rlResolved = (RelativeLayout) rootView.findViewById(id);
      if (rlResolved == null) {
        break missingId;
      }

      id = R.id.rl_unresolved;
      RelativeLayout rlUnresolved = (RelativeLayout) rootView.findViewById(id);
      if (rlUnresolved == null) {
        break missingId;
      }

      id = R.id.tv_detail_image_time;
      TextView tvDetailImageTime = (TextView) rootView.findViewById(id);
      if (tvDetailImageTime == null) {
        break missingId;
      }

      id = R.id.tv_detail_title;
      TextView tvDetailTitle = (TextView) rootView.findViewById(id);
      if (tvDetailTitle == null) {
        break missingId;
      }

      id = R.id.tv_resolved;
      TextView tvResolved = (TextView) rootView.findViewById(id);
      if (tvResolved == null) {
        break missingId;
      }

      id = R.id.tv_robit_replay;
      TextView tvRobitReplay = (TextView) rootView.findViewById(id);
      if (tvRobitReplay == null) {
        break missingId;
      }

      id = R.id.tv_unresolved;
      TextView tvUnresolved = (TextView) rootView.findViewById(id);
      if (tvUnresolved == null) {
        break missingId;
      }

      // The last lookup. Once it passes, every one of the twelve ids has been found.
      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block. The root is cast here rather than
      // looked up.
      return new ActivityMyFeedbackDetailBinding((LinearLayout) rootView, llFeedback,
          llProblemDetail, recyclerView, recyclerViewInfo, rlResolved, rlUnresolved,
          tvDetailImageTime, tvDetailTitle, tvResolved, tvRobitReplay, tvUnresolved, viewLine);
    }
    // Converts the id left from the failed lookup into a resource name so the exception identifies
    // the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
