/*
 * Binds the collection edit layout, a LinearLayout whose root doubles as the collectionLl field
 * and which holds one RecyclerView. inflate always ends in bind. bind reuses the root for
 * collectionLl and looks up only collection_rv, throwing with its name if it is absent.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraFragmentCollectionEditBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout collectionLl;

  @NonNull
  public final RecyclerView collectionRv;

  private CameraFragmentCollectionEditBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout collectionLl, @NonNull RecyclerView collectionRv) {
    this.rootView = rootView;
    this.collectionLl = collectionLl;
    this.collectionRv = collectionRv;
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
  public static CameraFragmentCollectionEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result; the caller attaches getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentCollectionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attach false the inflated root comes back, and
    // the flag is applied through addView below.
    View root = inflater.inflate(R.layout.camera_fragment_collection_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentCollectionEditBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned only before the single lookup, so it is always R.id.collection_rv when the
    // block is left by break.
    missingId: {
      // No lookup is needed: the root view itself is this container. collectionLl and
      // getRootLayout() therefore return the same object.
      LinearLayout collectionLl = (LinearLayout) rootView;

      id = R.id.collection_rv;
      RecyclerView collectionRv = ViewBindings.findChildViewById(rootView, id);
      if (collectionRv == null) {
        break missingId;
      }

      // The root is cast twice to the same type, once for rootView and once (above) for
      // collectionLl. A root that is not a LinearLayout throws ClassCastException at the first
      // cast.
      return new CameraFragmentCollectionEditBinding((LinearLayout) rootView, collectionLl,
          collectionRv);
    }
    // The only name this can produce is that of collection_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
