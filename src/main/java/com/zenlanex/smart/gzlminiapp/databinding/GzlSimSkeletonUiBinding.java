/*
 * The view binding of the gzl_sim_skeleton_ui layout (in no file; written from the web pages that include
 * it and SkeletonUtil, which animates its block): the skeleton shown while a page loads.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenlanex.smart.gzlminiapp.R;

/**
 * Binds a FrameLayout root and one child typed only as View, so a view of any class with the
 * miniapp_animation_view id satisfies bind.
 */
public final class GzlSimSkeletonUiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * As a plain View it can be shown, hidden or animated, but subtype methods need a cast.
   */
  @NonNull
  public final View miniappAnimationView;

  private GzlSimSkeletonUiBinding(@NonNull FrameLayout rootView, @NonNull View miniappAnimationView) {
    this.rootView = rootView;
    this.miniappAnimationView = miniappAnimationView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GzlSimSkeletonUiBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's size attributes unapplied until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GzlSimSkeletonUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return this FrameLayout root and not parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.gzl_sim_skeleton_ui, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GzlSimSkeletonUiBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a miss still takes the same break path, and the exception names
    // miniapp_animation_view.
    missingId: {
      id = R.id.miniapp_animation_view;
      View miniappAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (miniappAnimationView == null) {
        break missingId;
      }

      // Casting to FrameLayout throws ClassCastException if the layout root is another type.
      return new GzlSimSkeletonUiBinding((FrameLayout) rootView, miniappAnimationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full package:id/name of the missing view for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
