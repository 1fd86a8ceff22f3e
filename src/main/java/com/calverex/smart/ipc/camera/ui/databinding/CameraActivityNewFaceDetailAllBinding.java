/*
 * Gives typed, non-null access to the ten required children of the face detail layout, whose root
 * is a ConstraintLayout. inflate builds the view tree and hands its root to bind. bind checks each
 * child ID in turn through ViewBindings.findChildViewById and calls the private constructor only when all ten are present.
 * The id local tracks the child being checked, so the failure path after the labelled block can
 * name it in the thrown exception.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityNewFaceDetailAllBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so no cast is applied and any view class under action_bar_layout is
   * accepted; view below is handled the same way.
   */
  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final CardView cvDelete;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final GlideDecryptImageView ivFaceItemAver;

  @NonNull
  public final RecyclerView rvFaceList;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvFaceName;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final View view;

  private CameraActivityNewFaceDetailAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull CardView cvDelete, @NonNull ImageView imageView,
      @NonNull ImageView ivEdit, @NonNull GlideDecryptImageView ivFaceItemAver,
      @NonNull RecyclerView rvFaceList, @NonNull TextView textView3, @NonNull TextView tvFaceName,
      @NonNull TextView tvTips, @NonNull View view) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.cvDelete = cvDelete;
    this.imageView = imageView;
    this.ivEdit = ivEdit;
    this.ivFaceItemAver = ivFaceItemAver;
    this.rvFaceList = rvFaceList;
    this.textView3 = textView3;
    this.tvFaceName = tvFaceName;
    this.tvTips = tvTips;
    this.view = view;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityNewFaceDetailAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityNewFaceDetailAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attachment is done by the addView
    // below. A true attachToParent with a null parent throws there rather than on the missing-view
    // path.
    View root = inflater.inflate(R.layout.camera_activity_new_face_detail_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityNewFaceDetailAllBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Order matters only for reporting: if tv_tips and view are both absent, the scan stops at
    // tv_tips and that is the ID named. The children typed as View skip the cast, while the others
    // throw ClassCastException, not this path, when the view found has another class.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.cv_delete;
      CardView cvDelete = ViewBindings.findChildViewById(rootView, id);
      if (cvDelete == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_face_item_aver;
      GlideDecryptImageView ivFaceItemAver = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceItemAver == null) {
        break missingId;
      }

      id = R.id.rv_face_list;
      RecyclerView rvFaceList = ViewBindings.findChildViewById(rootView, id);
      if (rvFaceList == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tv_face_name;
      TextView tvFaceName = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceName == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root that is not a ConstraintLayout fails here even after
      // all ten children were found.
      return new CameraActivityNewFaceDetailAllBinding((ConstraintLayout) rootView, actionBarLayout,
          cvDelete, imageView, ivEdit, ivFaceItemAver, rvFaceList, textView3, tvFaceName, tvTips,
          view);
    }
    // Reached only through a break, and every break follows an assignment to id, so id always
    // names the child that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
