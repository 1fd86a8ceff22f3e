/*
 * Holds typed references to the view_ai_floating layout: a FrameLayout root, also exposed as
 * cardItemFx, containing a default drawee image and left and right collapse frames, each with a
 * handle image. Both inflate overloads build the tree and pass it to bind. bind takes the root by
 * cast and then finds the five children by id in a fixed order. It throws a NullPointerException
 * naming the first id it cannot resolve.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.panel.commons.R;

public final class ViewAiFloatingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cardItemFx;

  @NonNull
  public final SimpleDraweeView ivDefault;

  @NonNull
  public final FrameLayout leftCollapse;

  @NonNull
  public final ImageView leftHandle;

  @NonNull
  public final FrameLayout rightCollapse;

  @NonNull
  public final ImageView rightHandle;

  /**
   * rootView and cardItemFx receive the same instance from bind, so changes made through either
   * field affect the same view.
   */
  private ViewAiFloatingBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cardItemFx,
      @NonNull SimpleDraweeView ivDefault, @NonNull FrameLayout leftCollapse,
      @NonNull ImageView leftHandle, @NonNull FrameLayout rightCollapse,
      @NonNull ImageView rightHandle) {
    this.rootView = rootView;
    this.cardItemFx = cardItemFx;
    this.ivDefault = ivDefault;
    this.leftCollapse = leftCollapse;
    this.leftHandle = leftHandle;
    this.rightCollapse = rightCollapse;
    this.rightHandle = rightHandle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAiFloatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAiFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attachToParent false here keeps the FrameLayout root as the returned view; a parent,
    // if given, only supplies LayoutParams until addView runs.
    View root = inflater.inflate(R.layout.view_ai_floating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAiFloatingBinding bind(@NonNull View rootView) {
    // The root view is itself the card container.
    FrameLayout cardItemFx = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.ivDefault;
      SimpleDraweeView ivDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivDefault == null) {
        break missingId;
      }

      // Each collapse frame is looked up before its handle, and the left side before the right. If
      // left_collapse is missing, that id is reported even when the handles are missing too.
      id = R.id.left_collapse;
      FrameLayout leftCollapse = ViewBindings.findChildViewById(rootView, id);
      if (leftCollapse == null) {
        break missingId;
      }

      id = R.id.left_handle;
      ImageView leftHandle = ViewBindings.findChildViewById(rootView, id);
      if (leftHandle == null) {
        break missingId;
      }

      id = R.id.right_collapse;
      FrameLayout rightCollapse = ViewBindings.findChildViewById(rootView, id);
      if (rightCollapse == null) {
        break missingId;
      }

      // right_handle is the last lookup; reaching past it means all five children exist.
      id = R.id.right_handle;
      ImageView rightHandle = ViewBindings.findChildViewById(rootView, id);
      if (rightHandle == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument; it is the same object as
      // cardItemFx.
      return new ViewAiFloatingBinding((FrameLayout) rootView, cardItemFx, ivDefault, leftCollapse,
          leftHandle, rightCollapse, rightHandle);
    }
    // Only a break from the labelled block reaches here, so id is always one of the five child
    // ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
