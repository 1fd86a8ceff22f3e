/*
 * Connects the comment-reply layout to typed references for its header images, author and content
 * texts, empty-state views, list and refresh container. inflate produces the root view and passes
 * it to bind, which looks up all sixteen child views in a fixed order and builds the object only
 * if every one is found. The ll_comment include is wrapped in its own CommentTextImgReplyBinding,
 * so its children are reached through llComment. A missing view ends the lookup with a
 * NullPointerException naming that view's resource, so a constructed instance never holds a null
 * field.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvivik.smart.post.R;

public final class ActivityCommentReplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final CommentTextImgReplyBinding llComment;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llImageContainer;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final TextView tvComments;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvTime;

  /**
   * Only bind calls this constructor, after every argument has been looked up and checked, so
   * callers cannot pass a null view in.
   */
  private ActivityCommentReplyBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv1,
      @NonNull ImageView iv2, @NonNull ImageView iv3, @NonNull ImageView ivHead,
      @NonNull ImageView ivPlay, @NonNull CommentTextImgReplyBinding llComment,
      @NonNull LinearLayout llEmpty, @NonNull LinearLayout llImageContainer,
      @NonNull RecyclerView recyclerview, @NonNull SmartRefreshLayout refresh,
      @NonNull TextView tvComments, @NonNull TextView tvContent, @NonNull TextView tvEmpty,
      @NonNull TextView tvFollow, @NonNull TextView tvNickName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.ivHead = ivHead;
    this.ivPlay = ivPlay;
    this.llComment = llComment;
    this.llEmpty = llEmpty;
    this.llImageContainer = llImageContainer;
    this.recyclerview = recyclerview;
    this.refresh = refresh;
    this.tvComments = tvComments;
    this.tvContent = tvContent;
    this.tvEmpty = tvEmpty;
    this.tvFollow = tvFollow;
    this.tvNickName = tvNickName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attach; the caller adds getRoot() to a
    // container itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching forced off, so the return value is the layout root, then adds it by
    // hand. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_comment_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentReplyBinding bind(@NonNull View rootView) {
    // Lookups run in a fixed order and stop at the first miss. If tvFollow were absent, id would
    // still hold R.id.tvFollow at the break, tvNickName and tvTime would never be searched, and
    // the message would name tvFollow.
    int id;
    missingId: {
      id = R.id.iv1;
      ImageView iv1 = rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = rootView.findViewById(id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv3;
      ImageView iv3 = rootView.findViewById(id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.ivHead;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      View llComment = rootView.findViewById(id);
      if (llComment == null) {
        break missingId;
      }
      // The included view is looked up as a plain View and then wrapped, since llComment is
      // exposed as a binding rather than a widget.
      CommentTextImgReplyBinding binding_llComment = CommentTextImgReplyBinding.bind(llComment);

      id = R.id.ll_empty;
      LinearLayout llEmpty = rootView.findViewById(id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.llImageContainer;
      LinearLayout llImageContainer = rootView.findViewById(id);
      if (llImageContainer == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      // findViewById's result is cast to the declared type, so a view of another class under this
      // id fails with a ClassCastException rather than a null.
      id = R.id.refresh;
      SmartRefreshLayout refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.tvComments;
      TextView tvComments = rootView.findViewById(id);
      if (tvComments == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      TextView tvFollow = rootView.findViewById(id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a different root type fails this cast with a
      // ClassCastException.
      return new ActivityCommentReplyBinding((LinearLayout) rootView, iv1, iv2, iv3, ivHead, ivPlay,
          binding_llComment, llEmpty, llImageContainer, recyclerview, refresh, tvComments, tvContent,
          tvEmpty, tvFollow, tvNickName, tvTime);
    }
    // getResourceName turns the numeric id back into its package:type/name form for a readable
    // error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
