/*
 * Holds typed references to the six child views of the local_album_item layout so callers reach
 * them as fields. Both inflate overloads build the layout and pass its root to bind. bind calls
 * ViewBindings.findChildViewById for each required id in a fixed order and constructs the binding only when every call
 * returns non-null. The first null stops the search and throws with that id's resource name. The
 * root is cast to ConstraintLayout, so the layout's top element must be one or the cast throws
 * ClassCastException.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class LocalAlbumItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fullView;

  @NonNull
  public final ImageView itemChoose;

  @NonNull
  public final ImageView itemVideoFlag;

  @NonNull
  public final ImageView localAlbumErrIcon;

  @NonNull
  public final View localAlbumItemBg;

  @NonNull
  public final AppCompatImageView photoThumbnailItem;

  private LocalAlbumItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView fullView,
      @NonNull ImageView itemChoose, @NonNull ImageView itemVideoFlag,
      @NonNull ImageView localAlbumErrIcon, @NonNull View localAlbumItemBg,
      @NonNull AppCompatImageView photoThumbnailItem) {
    this.rootView = rootView;
    this.fullView = fullView;
    this.itemChoose = itemChoose;
    this.itemVideoFlag = itemVideoFlag;
    this.localAlbumErrIcon = localAlbumErrIcon;
    this.localAlbumItemBg = localAlbumItemBg;
    this.photoThumbnailItem = photoThumbnailItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to generate layout params from, so the root
    // keeps none until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so the call returns the item's own root
    // rather than the parent; the parent is still used to resolve the root's layout params, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.local_album_item, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with a NullPointerException,
      // after inflation has already happened.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalAlbumItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before checking, so on any break the variable holds the id
    // that failed; with several missing, the earliest in this order is the one reported.
    missingId: {
      id = R.id.full_view;
      ImageView fullView = ViewBindings.findChildViewById(rootView, id);
      if (fullView == null) {
        break missingId;
      }

      id = R.id.item_choose;
      ImageView itemChoose = ViewBindings.findChildViewById(rootView, id);
      if (itemChoose == null) {
        break missingId;
      }

      id = R.id.item_video_flag;
      ImageView itemVideoFlag = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoFlag == null) {
        break missingId;
      }

      id = R.id.local_album_err_icon;
      ImageView localAlbumErrIcon = ViewBindings.findChildViewById(rootView, id);
      if (localAlbumErrIcon == null) {
        break missingId;
      }

      id = R.id.local_album_item_bg;
      View localAlbumItemBg = ViewBindings.findChildViewById(rootView, id);
      if (localAlbumItemBg == null) {
        break missingId;
      }

      id = R.id.photo_thumbnail_item;
      AppCompatImageView photoThumbnailItem = ViewBindings.findChildViewById(rootView, id);
      if (photoThumbnailItem == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view; the fields are final, so the references
      // never change after this point.
      return new LocalAlbumItemBinding((ConstraintLayout) rootView, fullView, itemChoose,
          itemVideoFlag, localAlbumErrIcon, localAlbumItemBg, photoThumbnailItem);
    }
    // getResourceName gives the package:type/name form of the numeric id, which makes the message
    // readable; the exception is thrown rather than returning a half-filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
