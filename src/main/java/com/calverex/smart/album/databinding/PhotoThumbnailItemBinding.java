/*
 * Binds the photo thumbnail grid item layout: a selection mark, a background view, the thumbnail
 * image and a duration label. inflate creates the layout and hands its root to bind. bind checks
 * four ids in order and returns a binding only when each resolves; otherwise it throws with the
 * missing id's resource name.
 */
package com.calverex.smart.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.album.R;

public final class PhotoThumbnailItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemChoose;

  /**
   * Typed as plain View, so nothing is required of its class beyond being a View.
   */
  @NonNull
  public final View photoThumbnailBg;

  @NonNull
  public final AppCompatImageView photoThumbnailItem;

  @NonNull
  public final TextView totalTime;

  private PhotoThumbnailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemChoose, @NonNull View photoThumbnailBg,
      @NonNull AppCompatImageView photoThumbnailItem, @NonNull TextView totalTime) {
    this.rootView = rootView;
    this.itemChoose = itemChoose;
    this.photoThumbnailBg = photoThumbnailBg;
    this.photoThumbnailItem = photoThumbnailItem;
    this.totalTime = totalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoThumbnailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoThumbnailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but the inflater never attaches;
    // attachment happens only in the branch below.
    View root = inflater.inflate(R.layout.photo_thumbnail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoThumbnailItemBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // A null result at any step breaks out before the constructor, leaving id on the failing
    // lookup. If item_choose is missing, none of the other three ids are looked up.
    missingId: {
      id = R.id.item_choose;
      ImageView itemChoose = ViewBindings.findChildViewById(rootView, id);
      if (itemChoose == null) {
        break missingId;
      }

      id = R.id.photo_thumbnail_bg;
      // No cast is needed because the field accepts any View.
      View photoThumbnailBg = ViewBindings.findChildViewById(rootView, id);
      if (photoThumbnailBg == null) {
        break missingId;
      }

      id = R.id.photo_thumbnail_item;
      AppCompatImageView photoThumbnailItem = ViewBindings.findChildViewById(rootView, id);
      if (photoThumbnailItem == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new PhotoThumbnailItemBinding((ConstraintLayout) rootView, itemChoose,
          photoThumbnailBg, photoThumbnailItem, totalTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
