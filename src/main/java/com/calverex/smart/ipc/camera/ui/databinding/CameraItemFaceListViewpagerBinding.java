/*
 * Binds the camera_item_face_list_viewpager layout: a FrameLayout root holding two
 * GlideDecryptImageView images and two TextViews, the location and time labels. inflate builds the
 * layout and hands its root to bind. bind resolves the four ids in order and constructs the
 * binding only when all are found. The first null lookup aborts with a NullPointerException naming
 * that id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraItemFaceListViewpagerBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up by id in bind; along with ivFaceItemViewpagerProfile it is declared as
   * GlideDecryptImageView, so the layout must use that class under both ids or the cast in bind
   * fails.
   */
  @NonNull
  public final GlideDecryptImageView ivFaceItemViewpagerBg;

  @NonNull
  public final GlideDecryptImageView ivFaceItemViewpagerProfile;

  @NonNull
  public final TextView tvFaceItemVipagerLocation;

  @NonNull
  public final TextView tvFaceItemVipagerTime;

  /**
   * Private; only bind calls it, after every view has passed its null check.
   */
  private CameraItemFaceListViewpagerBinding(@NonNull FrameLayout rootView,
      @NonNull GlideDecryptImageView ivFaceItemViewpagerBg,
      @NonNull GlideDecryptImageView ivFaceItemViewpagerProfile,
      @NonNull TextView tvFaceItemVipagerLocation, @NonNull TextView tvFaceItemVipagerTime) {
    this.rootView = rootView;
    this.ivFaceItemViewpagerBg = ivFaceItemViewpagerBg;
    this.ivFaceItemViewpagerProfile = ivFaceItemViewpagerProfile;
    this.tvFaceItemVipagerLocation = tvFaceItemVipagerLocation;
    this.tvFaceItemVipagerTime = tvFaceItemVipagerTime;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraItemFaceListViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached; add getRoot() to a container afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraItemFaceListViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed so its LayoutParams apply to the root, but attaching is deferred to the
    // check below; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.camera_item_face_list_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraItemFaceListViewpagerBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    // id is reassigned before each lookup, so on break it names the view that came back null; for
    // example, if only tv_face_item_vipager_time is absent, the first three lookups succeed and
    // the message names that id.
    missingId: {
      id = R.id.iv_face_item_viewpager_bg;
      // The cast runs before the null check, so a view of another type under this id throws
      // ClassCastException instead of the missing-view error.
      GlideDecryptImageView ivFaceItemViewpagerBg = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceItemViewpagerBg == null) {
        break missingId;
      }

      id = R.id.iv_face_item_viewpager_profile;
      GlideDecryptImageView ivFaceItemViewpagerProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceItemViewpagerProfile == null) {
        break missingId;
      }

      id = R.id.tv_face_item_vipager_location;
      TextView tvFaceItemVipagerLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceItemVipagerLocation == null) {
        break missingId;
      }

      id = R.id.tv_face_item_vipager_time;
      TextView tvFaceItemVipagerTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceItemVipagerTime == null) {
        break missingId;
      }

      // Reached only after all four lookups passed; a root that is not a FrameLayout throws
      // ClassCastException at this cast.
      return new CameraItemFaceListViewpagerBinding((FrameLayout) rootView,
          ivFaceItemViewpagerBg, ivFaceItemViewpagerProfile, tvFaceItemVipagerLocation,
          tvFaceItemVipagerTime);
    }
    // getResourceName converts the saved integer id into its readable package:id/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
