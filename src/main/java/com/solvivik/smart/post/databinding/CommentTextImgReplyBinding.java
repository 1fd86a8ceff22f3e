/*
 * Gives callers field access to the views of the comment_text_img_reply layout. bind finds five
 * children by id and uses the root LinearLayout itself for llCommentRoot, so the root is reachable
 * both through getRoot and through that field. A failed lookup throws with the name of the first
 * absent id.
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

import com.solvivik.smart.post.R;

public final class CommentTextImgReplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivPic;

  /**
   * Same object as rootView: bind assigns it from the root, not from an id lookup.
   */
  @NonNull
  public final LinearLayout llCommentRoot;

  @NonNull
  public final RecyclerView rvImg;

  @NonNull
  public final TextView tvSend;

  private CommentTextImgReplyBinding(@NonNull LinearLayout rootView, @NonNull EditText etComment,
      @NonNull ImageView ivCamera, @NonNull ImageView ivPic, @NonNull LinearLayout llCommentRoot,
      @NonNull RecyclerView rvImg, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.etComment = etComment;
    this.ivCamera = ivCamera;
    this.ivPic = ivPic;
    this.llCommentRoot = llCommentRoot;
    this.rvImg = rvImg;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentTextImgReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentTextImgReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so bind gets the layout's root; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.comment_text_img_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentTextImgReplyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.etComment;
      EditText etComment = rootView.findViewById(id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = rootView.findViewById(id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds R.id.iv_pic, but nothing can break out at this
      // step. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout llCommentRoot = (LinearLayout) rootView;

      id = R.id.rv_img;
      RecyclerView rvImg = rootView.findViewById(id);
      if (rvImg == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = rootView.findViewById(id);
      if (tvSend == null) {
        break missingId;
      }

      return new CommentTextImgReplyBinding((LinearLayout) rootView, etComment, ivCamera, ivPic,
          llCommentRoot, rvImg, tvSend);
    }
    // For example, an absent tv_send leaves id at R.id.tv_send, and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
