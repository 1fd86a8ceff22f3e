/*
 * Binds the item_comment_list layout's views to typed, final fields so callers look each view up
 * only once. Callers build an instance with either inflate overload, which inflates the layout and
 * passes it to bind, or call bind directly on a tree they already inflated. bind finds ten child
 * views by resource id, fails on the first one that is absent, and stores them with the root in an
 * object that never changes afterwards.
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

public final class ItemCommentListBinding implements ViewBinding {
  /**
   * Top of the tree. bind casts the view it receives to LinearLayout, so a root of any other class
   * fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout llReply;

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
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ItemCommentListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivHead, @NonNull LinearLayout llReply, @NonNull RecyclerView rvImgList,
      @NonNull RecyclerView rvReplyList, @NonNull TextView tvContent, @NonNull TextView tvMore,
      @NonNull TextView tvName, @NonNull TextView tvPoints, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivHead = ivHead;
    this.llReply = llReply;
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
    return rootView;
  }

  @NonNull
  public static ItemCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params come only from its XML and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching is
    // never done here; the next step does it by hand, so bind always receives the layout's own
    // root.
    View root = inflater.inflate(R.layout.item_comment_list, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching. When a lookup returns null and breaks out of the
    // labeled block, id still names the missing view. Checks run in field order, so only the first
    // absent view is reported.
    missingId: {
      id = R.id.ivDelete;
      // findViewById searches the root and all its descendants. A view that has this id but a
      // different class fails the cast with ClassCastException before the null check runs.
      ImageView ivDelete = (ImageView) rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivHead;
      ImageView ivHead = (ImageView) rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_reply;
      LinearLayout llReply = (LinearLayout) rootView.findViewById(id);
      if (llReply == null) {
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

      return new ItemCommentListBinding((LinearLayout) rootView, ivDelete, ivHead, llReply,
          rvImgList, rvReplyList, tvContent, tvMore, tvName, tvPoints, tvTime);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message. This keeps the failure pointing at a layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
