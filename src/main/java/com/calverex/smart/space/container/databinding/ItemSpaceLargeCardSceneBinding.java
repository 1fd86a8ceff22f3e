/*
 * Binds the item_space_large_card_scene layout to six typed fields: a LoadMoreRecyclerView, two
 * ImageViews, two ThingImageViews and a RelativeLayout. inflate always delegates to bind, and bind
 * walks the ids in field order, so the first view that cannot be found is the one named in the
 * thrown exception. Once built, the object only exposes the found views. The fields and lookup
 * order match ItemSpaceLargeCardStandardViewBinding, but each class inflates its own layout
 * resource.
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

public final class ItemSpaceLargeCardSceneBinding implements ViewBinding {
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
   * Private, so a binding exists only after bind has confirmed that all six children are present.
   */
  private ItemSpaceLargeCardSceneBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemSpaceLargeCardSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent. The root then gets no layout params from
    // its XML until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpaceLargeCardSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. If attachToParent is true, parent must be
    // non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_space_large_card_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpaceLargeCardSceneBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Checks run in the order the fields are declared. With both iv_left_mask and viewmore
      // absent, the exception reports iv_left_mask.
      id = R.id.iv_left_mask;
      ImageView ivLeftMask = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftMask == null) {
        break missingId;
      }

      id = R.id.iv_pull;
      // findChildViewById infers its type from the target variable. A view with this id that is
      // not a ThingImageView makes the assignment throw ClassCastException rather than break.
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
      // The view type here is LoadMoreRecyclerView. A plain RecyclerView with this id fails the
      // cast instead of being treated as missing.
      LoadMoreRecyclerView loadMoreRecycler = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreRecycler == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      ThingImageView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.viewmore;
      RelativeLayout viewmore = ViewBindings.findChildViewById(rootView, id);
      if (viewmore == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a non-ConstraintLayout root throws
      // ClassCastException at this point.
      return new ItemSpaceLargeCardSceneBinding((ConstraintLayout) rootView, ivLeftMask, ivPull,
          ivRightMask, loadMoreRecycler, tvTips, viewmore);
    }
    // Only the first missing id is reported. Resolving that one in the layout and binding again
    // may reveal the next missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
