/*
 * Wraps the item_post_list layout in one holder whose fields are fixed at construction. Its
 * LinearLayout root holds a header image, three image slots, a play icon, an image container, a
 * divider and several text fields. The inflate overloads inflate the layout and hand the root to
 * bind. bind looks up every view by id in a fixed order and builds the holder only if all fifteen
 * are found. A caller that already has an inflated row can call bind directly.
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
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.post.R;

public final class ItemPostListBinding implements ViewBinding {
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
  public final View lineView;

  @NonNull
  public final LinearLayout llImageContainer;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViews;

  private ItemPostListBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv1,
      @NonNull ImageView iv2, @NonNull ImageView iv3, @NonNull ImageView ivHead,
      @NonNull ImageView ivPlay, @NonNull View lineView, @NonNull LinearLayout llImageContainer,
      @NonNull TextView tvComment, @NonNull TextView tvFollow, @NonNull TextView tvName,
      @NonNull TextView tvPoints, @NonNull TextView tvShare, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull TextView tvViews) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.ivHead = ivHead;
    this.ivPlay = ivPlay;
    this.lineView = lineView;
    this.llImageContainer = llImageContainer;
    this.tvComment = tvComment;
    this.tvFollow = tvFollow;
    this.tvName = tvName;
    this.tvPoints = tvPoints;
    this.tvShare = tvShare;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvViews = tvViews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the parent only provides layout parameters. The
    // optional attach happens in the next step, only after inflation succeeds, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_post_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching, so when a view is missing the break
    // leaves id naming that view. Checks run in the order written, and only the first missing view
    // is reported even if several are absent.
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

      id = R.id.lineView;
      // lineView is looked up as a plain View, so a view of any type with that id passes the
      // check.
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.llImageContainer;
      LinearLayout llImageContainer = rootView.findViewById(id);
      if (llImageContainer == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      TextView tvFollow = rootView.findViewById(id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPoints;
      TextView tvPoints = rootView.findViewById(id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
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

      // This is reached only when every lookup succeeded. The root is cast to LinearLayout here,
      // so a root of another type throws ClassCastException even though all children were found.
      return new ItemPostListBinding((LinearLayout) rootView, iv1, iv2, iv3, ivHead, ivPlay,
          lineView, llImageContainer, tvComment, tvFollow, tvName, tvPoints, tvShare, tvTime,
          tvTitle, tvViews);
    }
    // Turns the numeric id left by the failed lookup into its resource name. For example, a
    // missing tvViews yields a message ending in the package-qualified name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
