/*
 * Binds the item_post_detail_bottom layout: a LinearLayout root with comment and points rows, a
 * divider view and three text views. inflate creates the views from the resource and passes the
 * root to bind. bind resolves each child by id and aborts with the first missing one. One field,
 * llPostBottom, is the root view itself rather than a child found by id. Callers therefore get two
 * references to the same LinearLayout, one through getRoot and one through the field.
 */
package com.solvivik.smart.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.post.R;

public final class ItemPostDetailBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivPoints;

  /**
   * Typed as plain View, so bind accepts whatever widget carries the lineView id.
   */
  @NonNull
  public final View lineView;

  /**
   * Points to the same object as rootView. Changing its visibility or padding affects the whole
   * item.
   */
  @NonNull
  public final LinearLayout llPostBottom;

  @NonNull
  public final RelativeLayout rlComment;

  @NonNull
  public final RelativeLayout rlPoints;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvComments;

  @NonNull
  public final TextView tvPoints;

  private ItemPostDetailBottomBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivComment,
      @NonNull ImageView ivPoints, @NonNull View lineView, @NonNull LinearLayout llPostBottom,
      @NonNull RelativeLayout rlComment, @NonNull RelativeLayout rlPoints,
      @NonNull TextView tvComment, @NonNull TextView tvComments, @NonNull TextView tvPoints) {
    this.rootView = rootView;
    this.ivComment = ivComment;
    this.ivPoints = ivPoints;
    this.lineView = lineView;
    this.llPostBottom = llPostBottom;
    this.rlComment = rlComment;
    this.rlPoints = rlPoints;
    this.tvComment = tvComment;
    this.tvComments = tvComments;
    this.tvPoints = tvPoints;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostDetailBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostDetailBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this item's LinearLayout, which bind then
    // casts and stores twice.
    View root = inflater.inflate(R.layout.item_post_detail_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostDetailBottomBinding bind(@NonNull View rootView) {
    int id;
    // As each step begins, id is set to the view about to be looked up, and a break leaves id on
    // the first view that was not found.
    missingId: {
      id = R.id.ivComment;
      ImageView ivComment = (ImageView) rootView.findViewById(id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.ivPoints;
      ImageView ivPoints = (ImageView) rootView.findViewById(id);
      if (ivPoints == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      // The root layout itself is the llPostBottom view.
      LinearLayout llPostBottom = (LinearLayout) rootView;

      // llPostBottom comes from the root cast above rather than a lookup, so it can never trigger
      // a break. id still holds lineView's constant until this assignment.
      id = R.id.rlComment;
      RelativeLayout rlComment = (RelativeLayout) rootView.findViewById(id);
      if (rlComment == null) {
        break missingId;
      }

      id = R.id.rlPoints;
      RelativeLayout rlPoints = (RelativeLayout) rootView.findViewById(id);
      if (rlPoints == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = (TextView) rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvComments;
      TextView tvComments = (TextView) rootView.findViewById(id);
      if (tvComments == null) {
        break missingId;
      }

      id = R.id.tvPoints;
      TextView tvPoints = (TextView) rootView.findViewById(id);
      if (tvPoints == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through llPostBottom, as a field. The cast needs
      // the layout's top element to be a LinearLayout, or a ClassCastException is thrown.
      return new ItemPostDetailBottomBinding((LinearLayout) rootView, ivComment, ivPoints, lineView,
          llPostBottom, rlComment, rlPoints, tvComment, tvComments, tvPoints);
    }
    // Reached only after a failed findViewById, so the name is always one of the eight looked-up
    // ids, never llPostBottom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
