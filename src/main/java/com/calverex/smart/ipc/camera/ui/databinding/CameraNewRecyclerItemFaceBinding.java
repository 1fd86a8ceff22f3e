/*
 * Binds a face list item layout rooted in a FrameLayout. It holds an image view of type
 * GlideDecryptImageView, two image views named for selected and undetermined states, and a text
 * view. inflate produces the root view, and bind verifies each required child in a fixed order
 * before the private constructor stores them, so a returned binding always has all four children.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewRecyclerItemFaceBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GlideDecryptImageView ivFaceItemAver;

  @NonNull
  public final ImageView ivFaceItemSelected;

  @NonNull
  public final ImageView ivFaceItemUndetermined;

  @NonNull
  public final TextView tvFaceItem;

  private CameraNewRecyclerItemFaceBinding(@NonNull FrameLayout rootView,
      @NonNull GlideDecryptImageView ivFaceItemAver, @NonNull ImageView ivFaceItemSelected,
      @NonNull ImageView ivFaceItemUndetermined, @NonNull TextView tvFaceItem) {
    this.rootView = rootView;
    this.ivFaceItemAver = ivFaceItemAver;
    this.ivFaceItemSelected = ivFaceItemSelected;
    this.ivFaceItemUndetermined = ivFaceItemUndetermined;
    this.tvFaceItem = tvFaceItem;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewRecyclerItemFaceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // The order of checks decides which missing child is reported: if both iv_face_item_selected
    // and tv_face_item are absent, only iv_face_item_selected appears in the exception.
    missingId: {
      id = R.id.iv_face_item_aver;
      GlideDecryptImageView ivFaceItemAver = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceItemAver == null) {
        break missingId;
      }

      id = R.id.iv_face_item_selected;
      ImageView ivFaceItemSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceItemSelected == null) {
        break missingId;
      }

      id = R.id.iv_face_item_undetermined;
      ImageView ivFaceItemUndetermined = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceItemUndetermined == null) {
        break missingId;
      }

      id = R.id.tv_face_item;
      TextView tvFaceItem = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceItem == null) {
        break missingId;
      }

      return new CameraNewRecyclerItemFaceBinding((FrameLayout) rootView, ivFaceItemAver,
          ivFaceItemSelected, ivFaceItemUndetermined, tvFaceItem);
    }
    // getResourceName turns the stored integer id into a readable name for the message; this
    // lookup runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CameraNewRecyclerItemFaceBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent, so no container supplies layout
    // parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewRecyclerItemFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, so bind receives the layout's root view
    // rather than parent.
    View root = inflater.inflate(R.layout.camera_new_recycler_item_face, parent, false);
    // When attaching, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
