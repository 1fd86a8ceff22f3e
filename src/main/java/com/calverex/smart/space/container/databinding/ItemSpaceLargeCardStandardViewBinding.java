/*
 * Binds the item_space_large_card_standard_view layout. inflate creates the view tree and hands
 * its root to bind, which looks up six children: a LoadMoreRecyclerView, two ImageViews, two
 * ThingImageViews and a RelativeLayout. A null result from any lookup ends the search and raises
 * NullPointerException, with the resource name of that id in the message. A successful bind wraps
 * the views in an object whose final fields all hold non-null views. The fields match
 * ItemSpaceLargeCardSceneBinding, so the two layouts must keep the same ids and view types for
 * both bindings to succeed.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.space.container.view.LoadMoreRecyclerView;
import com.calverex.smart.widget.ThingImageView;

public final class ItemSpaceLargeCardStandardViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLeftMask;

  @NonNull
  public final ThingImageView ivPull;

  @NonNull
  public final ImageView ivRightMask;

  @NonNull
  public final LoadMoreRecyclerView loadMoreRecycler;

  @NonNull
  public final ThingImageView tvTips;

  @NonNull
  public final RelativeLayout viewmore;

  /**
   * Private, so every instance comes from bind with all six views already checked for null.
   */
  private ItemSpaceLargeCardStandardViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLeftMask, @NonNull ThingImageView ivPull,
      @NonNull ImageView ivRightMask, @NonNull LoadMoreRecyclerView loadMoreRecycler,
      @NonNull ThingImageView tvTips, @NonNull RelativeLayout viewmore) {
    this.rootView = rootView;
    this.ivLeftMask = ivLeftMask;
    this.ivPull = ivPull;
    this.ivRightMask = ivRightMask;
    this.loadMoreRecycler = loadMoreRecycler;
    this.tvTips = tvTips;
    this.viewmore = viewmore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpaceLargeCardStandardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout_ attributes produce no layout params at this
    // point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpaceLargeCardStandardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is handled below. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_space_large_card_standard_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpaceLargeCardStandardViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported. If iv_pull and tv_tips are both
      // absent, the exception names iv_pull.
      id = R.id.iv_left_mask;
      ImageView ivLeftMask = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftMask == null) {
        break missingId;
      }

      id = R.id.iv_pull;
      ThingImageView ivPull = ViewBindings.findChildViewById(rootView, id);
      if (ivPull == null) {
        break missingId;
      }

      id = R.id.iv_right_mask;
      ImageView ivRightMask = ViewBindings.findChildViewById(rootView, id);
      if (ivRightMask == null) {
        break missingId;
      }

      id = R.id.load_more_recycler;
      // The target type is LoadMoreRecyclerView. A view with this id of another class throws
      // ClassCastException during assignment.
      LoadMoreRecyclerView loadMoreRecycler = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreRecycler == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      // The target type is ThingImageView, so a view with this id of any other class fails the
      // cast instead of being reported as missing.
      ThingImageView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.viewmore;
      RelativeLayout viewmore = ViewBindings.findChildViewById(rootView, id);
      if (viewmore == null) {
        break missingId;
      }

      // All six children exist when execution reaches here. A root that is not a ConstraintLayout
      // still throws ClassCastException on this cast.
      return new ItemSpaceLargeCardStandardViewBinding((ConstraintLayout) rootView, ivLeftMask,
          ivPull, ivRightMask, loadMoreRecycler, tvTips, viewmore);
    }
    // id still holds the last id attempted. After a break on viewmore, for example, the message
    // ends with the resource name of viewmore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
