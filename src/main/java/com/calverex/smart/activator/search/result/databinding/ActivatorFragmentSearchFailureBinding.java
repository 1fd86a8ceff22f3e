/*
 * Binds the search-failure layout: a RelativeLayout root with a bottom LinearLayout, a
 * RecyclerView, a toolbar and six text views. bind walks the nine child ids one after another and
 * stops at the first one that findChildViewById cannot resolve. It turns that id into a resource
 * name for a NullPointerException. Only if all nine resolve does it call the private constructor,
 * so every public field is set once and is never null. Both inflate overloads share one path that
 * inflates the failure layout and ends in bind.
 */
package com.calverex.smart.activator.search.result.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorFragmentSearchFailureBinding implements ViewBinding {
  /**
   * Kept private, so callers reach the root only through getRoot, which returns it typed as
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView retryStepBt;

  @NonNull
  public final RecyclerView rvStep;

  @NonNull
  public final TextView switchConfigWayBt;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tryOtherMethods;

  @NonNull
  public final TextView tvReportProblem;

  @NonNull
  public final TextView tvResponse;

  @NonNull
  public final TextView tvRetry;

  private ActivatorFragmentSearchFailureBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llBottom, @NonNull TextView retryStepBt, @NonNull RecyclerView rvStep,
      @NonNull TextView switchConfigWayBt, @NonNull ThingCommonToolbar toolbar,
      @NonNull TextView tryOtherMethods, @NonNull TextView tvReportProblem,
      @NonNull TextView tvResponse, @NonNull TextView tvRetry) {
    this.rootView = rootView;
    this.llBottom = llBottom;
    this.retryStepBt = retryStepBt;
    this.rvStep = rvStep;
    this.switchConfigWayBt = switchConfigWayBt;
    this.toolbar = toolbar;
    this.tryOtherMethods = tryOtherMethods;
    this.tvReportProblem = tvReportProblem;
    this.tvResponse = tvResponse;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentSearchFailureBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like inflate(inflater, null, false): no container layout params and nothing
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentSearchFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activator_fragment_search_failure, parent, false);
    // With attachToParent true, the parent must be non-null; the root is added as its last child
    // after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentSearchFailureBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // The labelled block lets any failed lookup skip past the constructor call to the error path
    // below, which keeps one throw site for all nine views.
    missingId: {
      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.retry_step_bt;
      TextView retryStepBt = ViewBindings.findChildViewById(rootView, id);
      if (retryStepBt == null) {
        break missingId;
      }

      id = R.id.rv_step;
      RecyclerView rvStep = ViewBindings.findChildViewById(rootView, id);
      if (rvStep == null) {
        break missingId;
      }

      id = R.id.switch_config_way_bt;
      TextView switchConfigWayBt = ViewBindings.findChildViewById(rootView, id);
      if (switchConfigWayBt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.try_other_methods;
      TextView tryOtherMethods = ViewBindings.findChildViewById(rootView, id);
      if (tryOtherMethods == null) {
        break missingId;
      }

      id = R.id.tv_report_problem;
      TextView tvReportProblem = ViewBindings.findChildViewById(rootView, id);
      if (tvReportProblem == null) {
        break missingId;
      }

      id = R.id.tv_response;
      TextView tvResponse = ViewBindings.findChildViewById(rootView, id);
      if (tvResponse == null) {
        break missingId;
      }

      // tv_retry is the last lookup, so reaching the constructor means all nine ids were found
      // under rootView.
      id = R.id.tv_retry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      return new ActivatorFragmentSearchFailureBinding((RelativeLayout) rootView, llBottom,
          retryStepBt, rvStep, switchConfigWayBt, toolbar, tryOtherMethods, tvReportProblem,
          tvResponse, tvRetry);
    }
    // Runs only after a break. For example, if rv_step is absent, the lookups of ll_bottom and
    // retry_step_bt succeed, id is left at R.id.rv_step, and the message ends with that resource's
    // full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
