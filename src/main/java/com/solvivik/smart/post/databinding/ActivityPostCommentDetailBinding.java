/*
 * Binds the post comment detail layout: a comment input, three image slots plus a play icon, an
 * avatar, an empty-state block, an image container, the comment list with its refresh container,
 * and six text views. inflate turns the layout resource into a view tree and passes it to bind.
 * bind looks up sixteen views in a fixed order and either returns a binding holding them or
 * throws, naming the first one missing. The root is a LinearLayout, and every field is set once in
 * the private constructor.
 */
package com.solvivik.smart.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvivik.smart.post.R;

/**
 * Because bind throws rather than passing nulls, holding an instance means all sixteen views exist
 * in the inflated tree.
 */
public final class ActivityPostCommentDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etComment;

  /**
   * Three separate fixed views, each looked up by its own ID in bind.
   */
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

  /**
   * Field names are camel case while some IDs use underscores: llEmpty comes from R.id.ll_empty
   * and tvEmpty from R.id.tv_empty, so renaming an ID means changing the lookup in bind.
   */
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

  private ActivityPostCommentDetailBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etComment, @NonNull ImageView iv1, @NonNull ImageView iv2,
      @NonNull ImageView iv3, @NonNull ImageView ivHead, @NonNull ImageView ivPlay,
      @NonNull LinearLayout llEmpty, @NonNull LinearLayout llImageContainer,
      @NonNull RecyclerView recyclerview, @NonNull SmartRefreshLayout refresh,
      @NonNull TextView tvComments, @NonNull TextView tvContent, @NonNull TextView tvEmpty,
      @NonNull TextView tvFollow, @NonNull TextView tvNickName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.etComment = etComment;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.ivHead = ivHead;
    this.ivPlay = ivPlay;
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
  public static ActivityPostCommentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root gets default layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostCommentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater call always passes false and addView attaches below, so the returned view is
    // the inflated layout itself rather than the parent; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_post_comment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostCommentDetailBinding bind(@NonNull View rootView) {
    // On the first missing required view, jump out and report its resource name.
    int id;
    // findViewById searches the whole subtree, so views can sit at any depth. The order here only
    // decides which ID is reported when several are missing; for example, with both etComment and
    // tvTime absent the message names etComment.
    missingId: {
      id = R.id.etComment;
      EditText etComment = rootView.findViewById(id);
      if (etComment == null) {
        break missingId;
      }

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

      // The cast needs the layout root to be a LinearLayout; binding an unrelated view that
      // happens to contain all sixteen IDs still fails here with ClassCastException.
      return new ActivityPostCommentDetailBinding((LinearLayout) rootView, etComment, iv1, iv2, iv3,
          ivHead, ivPlay, llEmpty, llImageContainer, recyclerview, refresh, tvComments, tvContent,
          tvEmpty, tvFollow, tvNickName, tvTime);
    }
    // id still holds the failing lookup's value because every break happens right after it is
    // assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
