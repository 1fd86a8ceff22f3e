/*
 * Wraps a collection edit list item: delete and edit icons, a decrypting snapshot image view and a
 * name label, under a RelativeLayout root. Each inflate call funnels into bind. bind checks the
 * four children in declaration order and only then constructs the binding, so every instance has
 * all fields non-null. If a child is absent, bind throws NullPointerException naming the first
 * missing id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraFragmentCollectionEditItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCollectionDelete;

  @NonNull
  public final ImageView ivCollectionEdit;

  @NonNull
  public final GlideDecryptImageView ivCollectionSnapshot;

  @NonNull
  public final TextView tvCollectionName;

  private CameraFragmentCollectionEditItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCollectionDelete, @NonNull ImageView ivCollectionEdit,
      @NonNull GlideDecryptImageView ivCollectionSnapshot, @NonNull TextView tvCollectionName) {
    this.rootView = rootView;
    this.ivCollectionDelete = ivCollectionDelete;
    this.ivCollectionEdit = ivCollectionEdit;
    this.ivCollectionSnapshot = ivCollectionSnapshot;
    this.tvCollectionName = tvCollectionName;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static CameraFragmentCollectionEditItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller receives a detached item tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentCollectionEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind always gets the item's own RelativeLayout. The parent, when given,
    // only supplies layout params unless attachToParent is true.
    View root = inflater.inflate(R.layout.camera_fragment_collection_edit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentCollectionEditItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Check order: iv_collection_delete, iv_collection_edit, iv_collection_snapshot,
    // tv_collection_name. For example, if only the edit icon is missing, id stops at
    // R.id.iv_collection_edit and the rest are never looked up.
    missingId: {
      id = R.id.iv_collection_delete;
      ImageView ivCollectionDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectionDelete == null) {
        break missingId;
      }

      id = R.id.iv_collection_edit;
      ImageView ivCollectionEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectionEdit == null) {
        break missingId;
      }

      id = R.id.iv_collection_snapshot;
      // The view under this id must be a GlideDecryptImageView; a plain ImageView here would throw
      // ClassCastException rather than the missing-view error.
      GlideDecryptImageView ivCollectionSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectionSnapshot == null) {
        break missingId;
      }

      id = R.id.tv_collection_name;
      TextView tvCollectionName = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionName == null) {
        break missingId;
      }

      // All four lookups returned non-null; the root must be a RelativeLayout for the cast.
      return new CameraFragmentCollectionEditItemBinding((RelativeLayout) rootView,
          ivCollectionDelete, ivCollectionEdit, ivCollectionSnapshot, tvCollectionName);
    }
    // Reached only from a break, so the message always names the first of the four ids that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
