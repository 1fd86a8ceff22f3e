/*
 * Binds the item_comment_reply_list layout's RecyclerView and TextView to final fields next to the
 * LinearLayout root. Both inflate overloads inflate the layout, optionally attach it, and delegate
 * to bind. bind either returns a binding with both fields non-null or throws naming the missing
 * id.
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

import com.solvivik.smart.post.R;

public final class ItemCommentReplyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvImgList;

  /**
   * The field keeps the layout id's spelling; renaming the id would also rename this field and
   * every use of it.
   */
  @NonNull
  public final TextView tvConent;

  private ItemCommentReplyListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvImgList, @NonNull TextView tvConent) {
    this.rootView = rootView;
    this.rvImgList = rvImgList;
    this.tvConent = tvConent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentReplyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentReplyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here; a non-null parent only provides layout params, and attaching is
    // done below.
    View root = inflater.inflate(R.layout.item_comment_reply_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentReplyListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found.
    // rv_img_list is checked, and therefore reported, first.
    missingId: {
      id = R.id.rv_img_list;
      RecyclerView rvImgList = (RecyclerView) rootView.findViewById(id);
      if (rvImgList == null) {
        break missingId;
      }

      id = R.id.tv_conent;
      TextView tvConent = (TextView) rootView.findViewById(id);
      if (tvConent == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's root is not a LinearLayout.
      return new ItemCommentReplyListBinding((LinearLayout) rootView, rvImgList, tvConent);
    }
    // getResourceName turns the int id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
