/*
 * Binds the help center layout, which pairs an included top bar with two lists and the text views
 * around them. inflate creates the tree without attaching it and passes the root to bind. bind
 * walks eight ids in a fixed order and throws at the first one that is absent. The top bar is
 * bound through HelpCenterTopBinding as soon as its view is found, before the other lookups run.
 * Other classes reach the views through the public final fields and getRoot.
 */
package com.solvivik.smart.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.feedback.R;

public final class ActivityHelpCenterBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so a tree with a different root type fails with
   * ClassCastException once every lookup has succeeded.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HelpCenterTopBinding helpCenterTop;

  @NonNull
  public final RecyclerView recyclerViewPopur;

  @NonNull
  public final RecyclerView recyclerViewProblem;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvMore;

  public ActivityHelpCenterBinding(@NonNull LinearLayout rootView,
      @NonNull HelpCenterTopBinding helpCenterTop, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView recyclerViewPopur, @NonNull RecyclerView recyclerViewProblem,
      @NonNull TextView tvFeedback, @NonNull TextView tvMore, @NonNull TextView tvPopurProblem,
      @NonNull TextView tvProblem) {
    this.rootView = rootView;
    this.helpCenterTop = helpCenterTop;
    this.recyclerViewPopur = recyclerViewPopur;
    this.recyclerViewProblem = recyclerViewProblem;
    this.tvFeedback = tvFeedback;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the layout root itself rather than the parent
    // that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_help_center, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException here, so
    // attaching requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpCenterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out with id set to the missing view's id. For example, if only
    // tv_problem is absent, the seven earlier lookups succeed and the top bar is already bound,
    // and then the exception names tv_problem.
    missingId: {
      id = R.id.help_center_top;
      View helpCenterTop = rootView.findViewById(id);
      if (helpCenterTop == null) {
        break missingId;
      }
      // Builds the nested binding from the included view before moving on, so the rest of the
      // lookups run against an already bound top bar.
      HelpCenterTopBinding binding_helpCenterTop = HelpCenterTopBinding.bind(helpCenterTop);

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recyclerView_popur;
      RecyclerView recyclerViewPopur = (RecyclerView) rootView.findViewById(id);
      if (recyclerViewPopur == null) {
        break missingId;
      }

      id = R.id.recyclerView_problem;
      RecyclerView recyclerViewProblem = (RecyclerView) rootView.findViewById(id);
      if (recyclerViewProblem == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = (TextView) rootView.findViewById(id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = (TextView) rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_popur_problem;
      TextView tvPopurProblem = (TextView) rootView.findViewById(id);
      if (tvPopurProblem == null) {
        break missingId;
      }

      id = R.id.tv_problem;
      TextView tvProblem = (TextView) rootView.findViewById(id);
      if (tvProblem == null) {
        break missingId;
      }

      // Reached only after all eight lookups have found their view.
      return new ActivityHelpCenterBinding((LinearLayout) rootView, binding_helpCenterTop,
          nestedScrollView, recyclerViewPopur, recyclerViewProblem, tvFeedback, tvMore,
          tvPopurProblem, tvProblem);
    }
    // Converts the id still held from the failed lookup into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
