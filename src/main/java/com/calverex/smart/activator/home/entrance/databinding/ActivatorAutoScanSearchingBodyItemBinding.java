/*
 * Gives typed access to a layout whose FrameLayout root holds a single ImageView. inflate builds
 * the tree, using the parent only for layout parameters, adds it to the parent when asked, and
 * passes it to bind. bind confirms the image view exists and stores it beside the root, or throws
 * an exception naming the absent id.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;

public final class ActivatorAutoScanSearchingBodyItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivSearchingBigIcon;

  private ActivatorAutoScanSearchingBodyItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivSearchingBigIcon) {
    this.rootView = rootView;
    this.ivSearchingBigIcon = ivSearchingBigIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorAutoScanSearchingBodyItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorAutoScanSearchingBodyItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activator_auto_scan_searching_body_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorAutoScanSearchingBodyItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivSearchingBigIcon;
      // findChildViewById searches only below rootView, so the icon must be a descendant of the
      // root, not the root itself.
      ImageView ivSearchingBigIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchingBigIcon == null) {
        break missingId;
      }

      return new ActivatorAutoScanSearchingBodyItemBinding((FrameLayout) rootView,
          ivSearchingBigIcon);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message names
    // the absent view; for this layout that can only be ivSearchingBigIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
