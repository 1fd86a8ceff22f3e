/*
 * Binds the item_add_post layout, whose RelativeLayout root holds three ImageViews, to typed
 * fields. inflate hands the inflated root to bind. bind finds the images by id in order and fails
 * on the first that is absent. The rlAddTopic field is the root itself, so the same object is
 * reachable through getRoot and rlAddTopic.
 */
package com.solvivik.smart.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.post.R;

public final class ItemAddPostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivPlay;

  /**
   * Same instance as rootView, not a child view.
   */
  @NonNull
  public final RelativeLayout rlAddTopic;

  private ItemAddPostBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivImage, @NonNull ImageView ivPlay, @NonNull RelativeLayout rlAddTopic) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivImage = ivImage;
    this.ivPlay = ivPlay;
    this.rlAddTopic = rlAddTopic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the RelativeLayout root that bind expects. The view
    // joins parent only through the explicit addView.
    View root = inflater.inflate(R.layout.item_add_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddPostBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the remaining lookups with id left at the missing one. For
    // example, if ivDelete is absent, the error names ivDelete and ivImage is never searched.
    missingId: {
      id = R.id.ivDelete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      // Taken by casting the root, not by id. This throws ClassCastException if the root is not a
      // RelativeLayout, which can only happen after all three images were found.
      RelativeLayout rlAddTopic = (RelativeLayout) rootView;

      return new ItemAddPostBinding((RelativeLayout) rootView, ivDelete, ivImage, ivPlay,
          rlAddTopic);
    }
    // id here is always the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
