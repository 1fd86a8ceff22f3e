/*
 * Wraps the pop_comment_list layout, a LinearLayout root holding a comment input, an empty-state
 * panel with its text, a RecyclerView and a SmartRefreshLayout from the SmartRefreshLayout
 * library. Both inflate overloads end in bind, which looks up the five children by id and builds
 * the holder only when all are present.
 */
package com.solvivik.smart.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvivik.smart.post.R;

public final class PopCommentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final TextView tvEmpty;

  private PopCommentListBinding(@NonNull LinearLayout rootView, @NonNull EditText etComment,
      @NonNull LinearLayout llEmpty, @NonNull RecyclerView recyclerview,
      @NonNull SmartRefreshLayout refresh, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.etComment = etComment;
    this.llEmpty = llEmpty;
    this.recyclerview = recyclerview;
    this.refresh = refresh;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only contributes layout parameters. When
    // attachToParent is true, the explicit addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopCommentListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etComment;
      EditText etComment = rootView.findViewById(id);
      if (etComment == null) {
        break missingId;
      }

      // Resource ids here mix snake_case (ll_empty, tv_empty) with camelCase fields. id is set
      // first, so a break reports the resource name, such as ll_empty.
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

      id = R.id.refresh;
      SmartRefreshLayout refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all five lookups succeed, so a root of another type
      // throws ClassCastException, not the missing-view error.
      return new PopCommentListBinding((LinearLayout) rootView, etComment, llEmpty, recyclerview,
          refresh, tvEmpty);
    }
    // Converts the numeric id of the missing view into its resource name. getResourceName itself
    // throws if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
