/*
 * Binds the item_comment_praise_list layout's views to typed fields: three ImageViews, a
 * LinearLayout, a RelativeLayout, a RecyclerView and seven TextViews. inflate builds the tree
 * without attaching it, optionally adds it to the parent, then hands it to bind. bind resolves
 * each view in order and returns a binding whose fields are all non-null, or throws naming the
 * first missing id. The object holds only references and never changes them after construction.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.post.R;

public final class ItemCommentPraiseListBinding implements ViewBinding {
  /**
   * bind casts the received view to LinearLayout when it builds the binding, so this field is
   * never another layout class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout llImageContainer;

  /**
   * Typed RelativeLayout, unlike the other containers. bind's cast fails with ClassCastException
   * if this id belongs to a different class.
   */
  @NonNull
  public final RelativeLayout rlIv;

  @NonNull
  public final RecyclerView rvImg;

  @NonNull
  public final TextView tvDeleteTip;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTopicName;

  @NonNull
  public final TextView tvTopicTitle;

  /**
   * Private, so the all-non-null guarantee from bind cannot be bypassed.
   */
  private ItemCommentPraiseListBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv1,
      @NonNull ImageView ivHead, @NonNull ImageView ivPlay,
      @NonNull LinearLayout llImageContainer, @NonNull RelativeLayout rlIv,
      @NonNull RecyclerView rvImg, @NonNull TextView tvDeleteTip, @NonNull TextView tvName,
      @NonNull TextView tvReply, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull TextView tvTopicName, @NonNull TextView tvTopicTitle) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.ivHead = ivHead;
    this.ivPlay = ivPlay;
    this.llImageContainer = llImageContainer;
    this.rlIv = rlIv;
    this.rvImg = rvImg;
    this.tvDeleteTip = tvDeleteTip;
    this.tvName = tvName;
    this.tvReply = tvReply;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvTopicName = tvTopicName;
    this.tvTopicTitle = tvTopicTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentPraiseListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root has no parent and keeps its XML
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentPraiseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false. The parent, when given, only shapes the layout params, and
    // attachment is handled separately so bind sees the layout's own root.
    View root = inflater.inflate(R.layout.item_comment_praise_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentPraiseListBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every search, so breaking out of this block leaves it naming the view
    // that was missing. The check order, starting with iv1, decides which missing view is reported
    // when several are absent.
    missingId: {
      id = R.id.iv1;
      // findViewById searches the root and its descendants. A match of the wrong class throws
      // ClassCastException here instead of reaching the null check.
      ImageView iv1 = (ImageView) rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.ivHead;
      ImageView ivHead = (ImageView) rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = (ImageView) rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.llImageContainer;
      LinearLayout llImageContainer = (LinearLayout) rootView.findViewById(id);
      if (llImageContainer == null) {
        break missingId;
      }

      id = R.id.rl_iv;
      RelativeLayout rlIv = (RelativeLayout) rootView.findViewById(id);
      if (rlIv == null) {
        break missingId;
      }

      id = R.id.rv_img;
      RecyclerView rvImg = (RecyclerView) rootView.findViewById(id);
      if (rvImg == null) {
        break missingId;
      }

      id = R.id.tvDeleteTip;
      TextView tvDeleteTip = (TextView) rootView.findViewById(id);
      if (tvDeleteTip == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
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

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_topic_name;
      TextView tvTopicName = (TextView) rootView.findViewById(id);
      if (tvTopicName == null) {
        break missingId;
      }

      id = R.id.tv_topic_title;
      TextView tvTopicTitle = (TextView) rootView.findViewById(id);
      if (tvTopicTitle == null) {
        break missingId;
      }

      // All thirteen lookups succeeded; the root cast happens last, so a non-LinearLayout root
      // fails only after every child was found.
      return new ItemCommentPraiseListBinding((LinearLayout) rootView, iv1, ivHead, ivPlay,
          llImageContainer, rlIv, rvImg, tvDeleteTip, tvName, tvReply, tvTime, tvTitle, tvTopicName,
          tvTopicTitle);
    }
    // getResourceName maps the int id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
