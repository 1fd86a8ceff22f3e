/*
 * Wraps the item_video_view layout in one holder. Its RelativeLayout root holds a video container,
 * a thumbnail, loading and play icons, a seek bar, user info, text fields and an edit row. The
 * inflate overloads inflate the layout and pass its root to bind, which looks up sixteen child
 * views by id in a fixed order and throws naming the first one missing. The root can be reached
 * two ways, through getRoot and through the public rootView field, and both hold the same
 * RelativeLayout.
 */
package com.solvivik.smart.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.post.R;

public final class ItemVideoViewBinding implements ViewBinding {
  /**
   * Backs getRoot. It holds the same object as the public rootView field, because bind passes the
   * root view to both constructor parameters.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView imgThumb;

  /**
   * Named with the iv prefix but typed as EditText; the type follows the lookup in bind, not the
   * name.
   */
  @NonNull
  public final EditText ivEdit;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llEdit;

  /**
   * A public handle on the root itself rather than on a child. It is the same instance getRoot
   * returns, so changes through either one affect a single view.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView tvComments;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViews;

  @NonNull
  public final ConstraintLayout userInfoContainer;

  @NonNull
  public final FrameLayout videoContainer;

  private ItemVideoViewBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView imgThumb,
      @NonNull EditText ivEdit, @NonNull ImageView ivHead, @NonNull ImageView ivLoading,
      @NonNull ImageView ivPlay, @NonNull ImageView ivShare, @NonNull LinearLayout llEdit,
      @NonNull RelativeLayout rootView, @NonNull SeekBar seekbar, @NonNull TextView tvComments,
      @NonNull TextView tvDes, @NonNull TextView tvPoints, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull TextView tvViews,
      @NonNull ConstraintLayout userInfoContainer, @NonNull FrameLayout videoContainer) {
    this.rootLayout = rootLayout;
    this.imgThumb = imgThumb;
    this.ivEdit = ivEdit;
    this.ivHead = ivHead;
    this.ivLoading = ivLoading;
    this.ivPlay = ivPlay;
    this.ivShare = ivShare;
    this.llEdit = llEdit;
    this.rootView = rootView;
    this.seekbar = seekbar;
    this.tvComments = tvComments;
    this.tvDes = tvDes;
    this.tvPoints = tvPoints;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvViews = tvViews;
    this.userInfoContainer = userInfoContainer;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so a given parent only supplies layout
    // parameters. The root is added to the parent below only when requested, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource id is img_thumb while the field is imgThumb. id keeps the current lookup's
      // value, so a later break reports the right name.
      id = R.id.img_thumb;
      ImageView imgThumb = rootView.findViewById(id);
      if (imgThumb == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      EditText ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivHead;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.llEdit;
      LinearLayout llEdit = rootView.findViewById(id);
      if (llEdit == null) {
        break missingId;
      }

      // The root is cast here, between lookups, to fill the rootView field. If the root is not a
      // RelativeLayout, this throws ClassCastException before the remaining views are checked. For
      // such a root, missing views after this point are never reported.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.seekbar;
      SeekBar seekbar = rootView.findViewById(id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tvComments;
      TextView tvComments = rootView.findViewById(id);
      if (tvComments == null) {
        break missingId;
      }

      id = R.id.tvDes;
      TextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvPoints;
      TextView tvPoints = rootView.findViewById(id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvViews;
      TextView tvViews = rootView.findViewById(id);
      if (tvViews == null) {
        break missingId;
      }

      id = R.id.userInfoContainer;
      ConstraintLayout userInfoContainer = rootView.findViewById(id);
      if (userInfoContainer == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      FrameLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      // Every lookup has succeeded by now. The root is cast once more for rootLayout, which gives
      // the same object as rootView1.
      return new ItemVideoViewBinding((RelativeLayout) rootView, imgThumb, ivEdit, ivHead,
          ivLoading, ivPlay, ivShare, llEdit, rootView1, seekbar, tvComments, tvDes, tvPoints,
          tvTime, tvTitle, tvViews, userInfoContainer, videoContainer);
    }
    // getResourceName turns the id left by the failed lookup into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
