/*
 * Wraps a collection item layout so callers reach its decrypting image view, selection image and
 * label through typed final fields. Both inflate overloads end in bind. bind looks up each child
 * by id in a fixed order and returns an instance only when all three are found. If one is missing,
 * bind throws and names the first id that came back null.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraFragmentCloudPlatformCollectionItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GlideDecryptImageView collectionIv;

  @NonNull
  public final ImageView collectionSel;

  @NonNull
  public final TextView collectionTv;

  private CameraFragmentCloudPlatformCollectionItemBinding(@NonNull LinearLayout rootView,
      @NonNull GlideDecryptImageView collectionIv, @NonNull ImageView collectionSel,
      @NonNull TextView collectionTv) {
    this.rootView = rootView;
    this.collectionIv = collectionIv;
    this.collectionSel = collectionSel;
    this.collectionTv = collectionTv;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static CameraFragmentCloudPlatformCollectionItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with no attach means the root's own layout_* attributes are not resolved
    // against any container, so the caller must supply layout params if it adds the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentCloudPlatformCollectionItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false always returns the inflated root rather than the parent.
    // bind therefore receives the item's own LinearLayout, and attaching is done separately below.
    View root = inflater.inflate(R.layout.camera_fragment_cloud_platform_collection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentCloudPlatformCollectionItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before checking, so a break leaves id naming exactly the missing
    // child. For example, if collection_iv and collection_sel are found but collection_tv is not,
    // id holds R.id.collection_tv.
    missingId: {
      id = R.id.collection_iv;
      GlideDecryptImageView collectionIv = ViewBindings.findChildViewById(rootView, id);
      if (collectionIv == null) {
        break missingId;
      }

      id = R.id.collection_sel;
      ImageView collectionSel = ViewBindings.findChildViewById(rootView, id);
      if (collectionSel == null) {
        break missingId;
      }

      id = R.id.collection_tv;
      TextView collectionTv = ViewBindings.findChildViewById(rootView, id);
      if (collectionTv == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null. The passed root must be a
      // LinearLayout, or this cast throws ClassCastException.
      return new CameraFragmentCloudPlatformCollectionItemBinding((LinearLayout) rootView,
          collectionIv, collectionSel, collectionTv);
    }
    // Turns the numeric id into its package:type/entry resource name so the exception text
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
