/*
 * Binds the item_new_comment layout: a LinearLayout root holding eleven child views. These are
 * image views, two LinearLayouts, a RecyclerView and several text views. inflate creates the views
 * from the layout resource and hands the root to bind. bind looks up each child by id in a set
 * order and builds the holder only once all eleven are found. Callers read the public final fields
 * afterwards. The references never change, so one instance stays valid for the life of its root
 * view.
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

public final class ItemNewCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout llReply;

  /**
   * A RecyclerView nested inside this item. Like every field here it is required, so bind never
   * returns with it null.
   */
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
  public final TextView tvReply;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances come only from bind, which ensures every argument is non-null before
   * calling.
   */
  private ItemNewCommentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivHead, @NonNull LinearLayout llMore, @NonNull LinearLayout llReply,
      @NonNull RecyclerView rvReplyList, @NonNull TextView tvContent, @NonNull TextView tvMore,
      @NonNull TextView tvName, @NonNull TextView tvPoints, @NonNull TextView tvReply,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivHead = ivHead;
    this.llMore = llMore;
    this.llReply = llReply;
    this.rvReplyList = rvReplyList;
    this.tvContent = tvContent;
    this.tvMore = tvMore;
    this.tvName = tvName;
    this.tvPoints = tvPoints;
    this.tvReply = tvReply;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when non-null, only supplies layout params because attachToRoot is false. The
    // returned view is the comment item root, not the parent.
    View root = inflater.inflate(R.layout.item_new_comment, parent, false);
    if (attachToParent) {
      // A caller passing attachToParent true with a null parent gets a NullPointerException from
      // this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewCommentBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the id it is about to search for before calling findViewById. The first
    // null result breaks out with id still naming that view.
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

      // Several ids use snake_case resource names such as ll_more, tv_more and rv_reply_list,
      // while the fields use camelCase. Renaming a resource changes the R.id constant that this
      // line must match.
      id = R.id.ll_more;
      LinearLayout llMore = (LinearLayout) rootView.findViewById(id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.ll_reply;
      LinearLayout llReply = (LinearLayout) rootView.findViewById(id);
      if (llReply == null) {
        break missingId;
      }

      id = R.id.rv_reply_list;
      // The cast requires the view with this id to be a RecyclerView or a subclass; a different
      // type throws ClassCastException rather than reporting a missing id.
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

      id = R.id.tvReply;
      TextView tvReply = (TextView) rootView.findViewById(id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so the layout's outermost element must be a LinearLayout
      // or a subclass.
      return new ItemNewCommentBinding((LinearLayout) rootView, ivDelete, ivHead, llMore, llReply,
          rvReplyList, tvContent, tvMore, tvName, tvPoints, tvReply, tvTime);
    }
    // For example, if tvTime is the only view absent, every earlier lookup succeeds and the
    // message names tvTime's resource. The NullPointerException reports the missing view instead
    // of a later null dereference.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
