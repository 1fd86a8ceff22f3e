/*
 * Binds the tag icon, check text and name text of the camera_storage_ai_tag_item layout, whose
 * LinearLayout root also serves as the tag item container. inflate builds the tree and passes the
 * root to bind. bind looks up the three children in a fixed order and reuses the root for
 * llTagItem, then either returns a complete binding or throws an exception naming the first absent
 * child.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraStorageAiTagItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivTagIcon;

  /**
   * Holds the same object as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout llTagItem;

  @NonNull
  public final TextView tvTagCheck;

  @NonNull
  public final TextView tvTagName;

  private CameraStorageAiTagItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivTagIcon, @NonNull LinearLayout llTagItem,
      @NonNull TextView tvTagCheck, @NonNull TextView tvTagName) {
    this.rootView = rootView;
    this.ivTagIcon = ivTagIcon;
    this.llTagItem = llTagItem;
    this.tvTagCheck = tvTagCheck;
    this.tvTagName = tvTagName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraStorageAiTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraStorageAiTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the item root, which it must be able to cast to
    // LinearLayout.
    View root = inflater.inflate(R.layout.camera_storage_ai_tag_item, parent, false);
    // Attaching needs a non-null parent, because it is done through addView on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraStorageAiTagItemBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first one missing is reported by its resource name.
    int id;
    // Only iv_tag_icon, tv_tag_check and tv_tag_name are looked up, so id is never set for
    // llTagItem and that entry can never be the one reported; if tv_tag_check is absent, for
    // example, the block exits with id equal to R.id.tv_tag_check.
    missingId: {
      id = R.id.iv_tag_icon;
      AppCompatImageView ivTagIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTagIcon == null) {
        break missingId;
      }

      // The root layout itself is the tag item.
      LinearLayout llTagItem = (LinearLayout) rootView;

      id = R.id.tv_tag_check;
      TextView tvTagCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvTagCheck == null) {
        break missingId;
      }

      id = R.id.tv_tag_name;
      TextView tvTagName = ViewBindings.findChildViewById(rootView, id);
      if (tvTagName == null) {
        break missingId;
      }

      // Reached only after all three lookups succeeded; the root cast here matches the one already
      // used for llTagItem.
      return new CameraStorageAiTagItemBinding((LinearLayout) rootView, ivTagIcon, llTagItem,
          tvTagCheck, tvTagName);
    }
    // Resolves the ID left in id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
