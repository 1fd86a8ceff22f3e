/*
 * Binds the item_comment_reply_img layout, whose root is a LinearLayout holding one ImageView
 * found by id. The root is exposed twice, as getRoot() and as llComment, so both refer to one
 * object.
 */
package com.solvivik.smart.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.post.R;

public final class ItemCommentReplyImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final LinearLayout llComment;

  /**
   * llComment and rootView receive the same view from bind, so a change made through either field
   * shows through both.
   */
  private ItemCommentReplyImgBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPic,
      @NonNull LinearLayout llComment) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.llComment = llComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentReplyImgBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left unattached and keeps only its XML layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentReplyImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; the optional parent only shapes layout params, and adding
    // the view happens in the next step.
    View root = inflater.inflate(R.layout.item_comment_reply_img, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentReplyImgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_pic;
      ImageView ivPic = (ImageView) rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      // The root layout itself is the llComment view
      LinearLayout llComment = (LinearLayout) rootView;

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemCommentReplyImgBinding((LinearLayout) rootView, ivPic, llComment);
    }
    // iv_pic is the only id this block can report, since llComment needs no lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
