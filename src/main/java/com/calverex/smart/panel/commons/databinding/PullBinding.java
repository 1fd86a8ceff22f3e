/*
 * Holds typed references to the pull layout: a FrameLayout root with two images, a LinearLayout
 * row, a RecyclerView and three text views. Both inflate overloads build the tree and pass it to
 * bind. bind looks up all seven children by id in a fixed order and builds the binding only when
 * every one of them is present. On the first absent child it stops and throws a
 * NullPointerException that names that child's resource.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.panel.commons.R;

public final class PullBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final ImageView ivPull;

  @NonNull
  public final LinearLayout llPreInAI;

  @NonNull
  public final RecyclerView rvAIInfo;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tvCloseAI;

  @NonNull
  public final TextView tvInAI;

  /**
   * Private, so bind is the only place that creates instances, and it passes only views it has
   * already checked for null.
   */
  private PullBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivLight,
      @NonNull ImageView ivPull, @NonNull LinearLayout llPreInAI, @NonNull RecyclerView rvAIInfo,
      @NonNull TextView tip, @NonNull TextView tvCloseAI, @NonNull TextView tvInAI) {
    this.rootView = rootView;
    this.ivLight = ivLight;
    this.ivPull = ivPull;
    this.llPreInAI = llPreInAI;
    this.rvAIInfo = rvAIInfo;
    this.tip = tip;
    this.tvCloseAI = tvCloseAI;
    this.tvInAI = tvInAI;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PullBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience for callers with no container; the root gets no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is forced false so the FrameLayout root is returned; calling with
    // attachToParent true requires a non-null parent because addView is invoked on it directly.
    View root = inflater.inflate(R.layout.pull, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PullBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The lookups follow the field order, and the first null skips the rest. For example, if
      // ivPull and tip were both absent, only ivPull would be reported.
      id = R.id.ivLight;
      ImageView ivLight = ViewBindings.findChildViewById(rootView, id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.ivPull;
      ImageView ivPull = ViewBindings.findChildViewById(rootView, id);
      if (ivPull == null) {
        break missingId;
      }

      id = R.id.llPreInAI;
      LinearLayout llPreInAI = ViewBindings.findChildViewById(rootView, id);
      if (llPreInAI == null) {
        break missingId;
      }

      id = R.id.rvAIInfo;
      // bind only finds the RecyclerView; it sets no adapter or layout manager on it.
      RecyclerView rvAIInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvAIInfo == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tvCloseAI;
      TextView tvCloseAI = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseAI == null) {
        break missingId;
      }

      id = R.id.tvInAI;
      TextView tvInAI = ViewBindings.findChildViewById(rootView, id);
      if (tvInAI == null) {
        break missingId;
      }

      // The cast to FrameLayout happens last, after all seven children are confirmed.
      return new PullBinding((FrameLayout) rootView, ivLight, ivPull, llPreInAI, rvAIInfo, tip,
          tvCloseAI, tvInAI);
    }
    // getResourceName throws Resources.NotFoundException instead if id has no entry in the
    // resources of rootView's context.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
