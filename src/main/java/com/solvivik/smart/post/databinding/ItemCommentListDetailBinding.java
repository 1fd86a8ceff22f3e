/*
 * Binds the item_comment_list_detail layout's thirteen views to public final fields. Both inflate
 * overloads inflate the layout and then delegate to bind, which is also the entry point for trees
 * inflated elsewhere. bind checks each view in a fixed order and either returns a complete binding
 * or throws naming the first missing id, so every field of a returned object is non-null. getRoot
 * gives back the LinearLayout root for the caller to place into a list or screen.
 */
package com.solvivik.smart.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.post.R;

public final class ItemCommentListDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivHead;

  /**
   * Declared as plain View, so any widget class carrying this id is accepted.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout llReply;

  @NonNull
  public final LinearLayout llUserinfo;

  @NonNull
  public final RecyclerView rvImgList;

  @NonNull
  public final RecyclerView rvReplyList;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvTime;

  /**
   * Reachable only from bind, after every lookup has succeeded.
   */
  private ItemCommentListDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivHead, @NonNull View lineView, @NonNull LinearLayout llMore,
      @NonNull LinearLayout llReply, @NonNull LinearLayout llUserinfo,
      @NonNull RecyclerView rvImgList, @NonNull RecyclerView rvReplyList,
      @NonNull TextView tvContent, @NonNull TextView tvMore, @NonNull TextView tvName,
      @NonNull TextView tvPoints, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivHead = ivHead;
    this.lineView = lineView;
    this.llMore = llMore;
    this.llReply = llReply;
    this.llUserinfo = llUserinfo;
    this.rvImgList = rvImgList;
    this.rvReplyList = rvReplyList;
    this.tvContent = tvContent;
    this.tvMore = tvMore;
    this.tvName = tvName;
    this.tvPoints = tvPoints;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, not a new view.
    return rootView;
  }

  @NonNull
  public static ItemCommentListDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps only its XML layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentListDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater. The parent only supplies layout params, and
    // attaching happens below, so the value handed to bind is the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.item_comment_list_detail, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentListDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. Because id is
    // assigned before each search, the error names whichever view was missing first.
    missingId: {
      id = R.id.ivDelete;
      ImageView ivDelete = (ImageView) rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivHead;
      ImageView ivHead = (ImageView) rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.lineView;
      // There is no cast here, so unlike the other lookups this one fails only by returning null,
      // never with ClassCastException.
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.ll_more;
      // The cast fails with ClassCastException if the view with this id is not a LinearLayout.
      // That error is not caught by the missing-id path.
      LinearLayout llMore = (LinearLayout) rootView.findViewById(id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.ll_reply;
      LinearLayout llReply = (LinearLayout) rootView.findViewById(id);
      if (llReply == null) {
        break missingId;
      }

      id = R.id.ll_userinfo;
      LinearLayout llUserinfo = (LinearLayout) rootView.findViewById(id);
      if (llUserinfo == null) {
        break missingId;
      }

      id = R.id.rv_img_list;
      RecyclerView rvImgList = (RecyclerView) rootView.findViewById(id);
      if (rvImgList == null) {
        break missingId;
      }

      id = R.id.rv_reply_list;
      RecyclerView rvReplyList = (RecyclerView) rootView.findViewById(id);
      if (rvReplyList == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = (TextView) rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPoints;
      TextView tvPoints = (TextView) rootView.findViewById(id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after all child lookups. A root of another class
      // therefore fails only after every child has been found.
      return new ItemCommentListDetailBinding((LinearLayout) rootView, ivDelete, ivHead, lineView,
          llMore, llReply, llUserinfo, rvImgList, rvReplyList, tvContent, tvMore, tvName, tvPoints,
          tvTime);
    }
    // The id is converted into its package:type/entry resource name so the exception text
    // identifies the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
