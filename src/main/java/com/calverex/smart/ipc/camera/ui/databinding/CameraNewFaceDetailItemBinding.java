/*
 * Holds the views of a face-detail item layout rooted in a FrameLayout: an image view of type
 * GlideDecryptImageView, two state image views and a date text. Either inflate overload inflates
 * the layout and passes its root to bind. bind checks each required child and then calls the
 * private constructor, so every field is set once and is never null.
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

public final class CameraNewFaceDetailItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GlideDecryptImageView ivFaceItemAver;

  @NonNull
  public final ImageView ivFaceItemSelected;

  @NonNull
  public final ImageView ivFaceItemUndetermined;

  @NonNull
  public final TextView tvDate;

  private CameraNewFaceDetailItemBinding(@NonNull FrameLayout rootView,
      @NonNull GlideDecryptImageView ivFaceItemAver, @NonNull ImageView ivFaceItemSelected,
      @NonNull ImageView ivFaceItemUndetermined, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.ivFaceItemAver = ivFaceItemAver;
    this.ivFaceItemSelected = ivFaceItemSelected;
    this.ivFaceItemUndetermined = ivFaceItemUndetermined;
    this.tvDate = tvDate;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewFaceDetailItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A failed check breaks out of this block with id still set to the child that came back null.
    // Only when all four checks succeed does the return inside the block run.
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

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a FrameLayout.
      return new CameraNewFaceDetailItemBinding((FrameLayout) rootView, ivFaceItemAver,
          ivFaceItemSelected, ivFaceItemUndetermined, tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CameraNewFaceDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewFaceDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the return value the layout's own root rather than parent, while a
    // non-null parent still supplies layout parameters. Attaching is then done by addView.
    View root = inflater.inflate(R.layout.camera_new_face_detail_item, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
