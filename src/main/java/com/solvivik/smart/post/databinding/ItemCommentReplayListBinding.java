/*
 * Binds the item_comment_replay_list layout's seven views: two ImageViews, a RecyclerView and four
 * TextViews. Callers inflate through either inflate overload or pass an existing tree to bind.
 * bind checks each id in turn and either returns a binding with every field non-null or throws
 * naming the first absent view.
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

public final class ItemCommentReplayListBinding implements ViewBinding {
  /**
   * Set from bind's cast of the received view, so a root of any class other than LinearLayout
   * never gets here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final RecyclerView rvImgList;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvTime;

  /**
   * Private; bind is the only caller, and it passes only views it has checked for null.
   */
  private ItemCommentReplayListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivHead, @NonNull RecyclerView rvImgList, @NonNull TextView tvContent,
      @NonNull TextView tvName, @NonNull TextView tvPoints, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivHead = ivHead;
    this.rvImgList = rvImgList;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvPoints = tvPoints;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentReplayListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is left detached with only its XML layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentReplayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params. Attaching is always done by hand below so
    // that bind receives the layout's own root.
    View root = inflater.inflate(R.layout.item_comment_replay_list, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentReplayListBinding bind(@NonNull View rootView) {
    int id;
    // Storing id before each search means a break leaves it holding the missing view's id. Checks
    // follow field order, so ivDelete is reported first if several views are absent.
    missingId: {
      id = R.id.ivDelete;
      // A view with this id but of another class throws ClassCastException here, which bypasses
      // the missing-id message.
      ImageView ivDelete = (ImageView) rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivHead;
      ImageView ivHead = (ImageView) rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.rv_img_list;
      RecyclerView rvImgList = (RecyclerView) rootView.findViewById(id);
      if (rvImgList == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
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

      return new ItemCommentReplayListBinding((LinearLayout) rootView, ivDelete, ivHead, rvImgList,
          tvContent, tvName, tvPoints, tvTime);
    }
    // The numeric id is resolved to its package:type/entry name so the exception identifies the
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
