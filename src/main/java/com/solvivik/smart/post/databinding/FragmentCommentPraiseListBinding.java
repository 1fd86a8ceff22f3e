/*
 * Holds typed references to the views of the fragment_comment_praise_list layout, whose root is a
 * SmartRefreshLayout. Both inflate overloads end in bind, which looks up each required child by id
 * in a fixed order and fails on the first one that is absent. The ll_comment child is passed to
 * CommentTextImgReplyBinding.bind so its inner views are reached through llComment. The refresh
 * field is not a separate child: it is the root itself.
 */
package com.solvivik.smart.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvivik.smart.post.R;

public final class FragmentCommentPraiseListBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final CommentTextImgReplyBinding llComment;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Same object as rootView, so acting on refresh acts on the root returned by getRoot.
   */
  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView tagRecyclerView;

  @NonNull
  public final TextView tvDisplay;

  private FragmentCommentPraiseListBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull CommentTextImgReplyBinding llComment, @NonNull LinearLayout llEmpty,
      @NonNull RecyclerView recyclerview, @NonNull SmartRefreshLayout refresh,
      @NonNull RecyclerView tagRecyclerView, @NonNull TextView tvDisplay) {
    this.rootView = rootView;
    this.llComment = llComment;
    this.llEmpty = llEmpty;
    this.recyclerview = recyclerview;
    this.refresh = refresh;
    this.tagRecyclerView = tagRecyclerView;
    this.tvDisplay = tvDisplay;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentPraiseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentPraiseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root, which bind
    // needs, instead of the parent. A non-null parent only supplies layout params here, and the
    // view is added to it by hand just below.
    View root = inflater.inflate(R.layout.fragment_comment_praise_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentPraiseListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first view that is
    // absent. For example, if ll_comment exists but ll_empty does not, control breaks at the
    // ll_empty check and the error names ll_empty, never the later ids.
    missingId: {
      id = R.id.ll_comment;
      View llComment = rootView.findViewById(id);
      if (llComment == null) {
        break missingId;
      }
      CommentTextImgReplyBinding binding_llComment = CommentTextImgReplyBinding.bind(llComment);

      id = R.id.ll_empty;
      LinearLayout llEmpty = rootView.findViewById(id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      // No lookup is done here: the root is cast. A root of any other type throws
      // ClassCastException instead of the missing-view exception.
      SmartRefreshLayout refresh = (SmartRefreshLayout) rootView;

      id = R.id.tagRecyclerView;
      RecyclerView tagRecyclerView = rootView.findViewById(id);
      if (tagRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvDisplay;
      TextView tvDisplay = rootView.findViewById(id);
      if (tvDisplay == null) {
        break missingId;
      }

      return new FragmentCommentPraiseListBinding((SmartRefreshLayout) rootView, binding_llComment,
          llEmpty, recyclerview, refresh, tagRecyclerView, tvDisplay);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry name, which
    // makes the failing id readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
