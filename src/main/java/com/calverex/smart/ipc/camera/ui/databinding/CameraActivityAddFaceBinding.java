/*
 * Binds the camera_activity_add_face layout: a FrameLayout root with three ImageViews, a
 * ProgressLine, a TextView and an AddFaceItemViewPager, each of them required. Callers get an
 * instance from one of the inflate overloads, or from bind on an existing tree. The overloads only
 * inflate and, if asked, attach before calling bind. bind resolves the six ids one after another
 * and builds the object only once all six are found.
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
import com.calverex.smart.camera.uiview.view.ProgressLine;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.recognition.widget.AddFaceItemViewPager;

public final class CameraActivityAddFaceBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCameraAgreeAddPerson;

  @NonNull
  public final ImageView ivCameraCloseAddPersonPage;

  @NonNull
  public final ImageView ivCameraRefuseAddPerson;

  @NonNull
  public final ProgressLine plItemProgress;

  @NonNull
  public final TextView tvTipCurLocation;

  @NonNull
  public final AddFaceItemViewPager vpgAddItem;

  private CameraActivityAddFaceBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivCameraAgreeAddPerson, @NonNull ImageView ivCameraCloseAddPersonPage,
      @NonNull ImageView ivCameraRefuseAddPerson, @NonNull ProgressLine plItemProgress,
      @NonNull TextView tvTipCurLocation, @NonNull AddFaceItemViewPager vpgAddItem) {
    this.rootView = rootView;
    this.ivCameraAgreeAddPerson = ivCameraAgreeAddPerson;
    this.ivCameraCloseAddPersonPage = ivCameraCloseAddPersonPage;
    this.ivCameraRefuseAddPerson = ivCameraRefuseAddPerson;
    this.plItemProgress = plItemProgress;
    this.tvTipCurLocation = tvTipCurLocation;
    this.vpgAddItem = vpgAddItem;
  }

  @NonNull 
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityAddFaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is built without a parent and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityAddFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_activity_add_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached, when asked, before bind runs, so a missing id throws after the view is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static CameraActivityAddFaceBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id again before its lookup; on a null result the break leaves the block with
    // that id, and the code after the block turns it into the error message.
    missingId: {
      id = R.id.iv_camera_agree_add_person;
      ImageView ivCameraAgreeAddPerson = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraAgreeAddPerson == null) {
        break missingId;
      }

      id = R.id.iv_camera_close_add_person_page;
      ImageView ivCameraCloseAddPersonPage = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraCloseAddPersonPage == null) {
        break missingId;
      }

      id = R.id.iv_camera_refuse_add_person;
      ImageView ivCameraRefuseAddPerson = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraRefuseAddPerson == null) {
        break missingId;
      }

      id = R.id.pl_item_progress;
      ProgressLine plItemProgress = ViewBindings.findChildViewById(rootView, id);
      if (plItemProgress == null) {
        break missingId;
      }

      id = R.id.tv_tip_cur_location;
      TextView tvTipCurLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvTipCurLocation == null) {
        break missingId;
      }

      id = R.id.vpg_add_item;
      // Like the other casts, this throws ClassCastException if the id belongs to a view of
      // another class, which is a different failure from the missing-view error.
      AddFaceItemViewPager vpgAddItem = ViewBindings.findChildViewById(rootView, id);
      if (vpgAddItem == null) {
        break missingId;
      }

      return new CameraActivityAddFaceBinding((FrameLayout) rootView, ivCameraAgreeAddPerson,
          ivCameraCloseAddPersonPage, ivCameraRefuseAddPerson, plItemProgress, tvTipCurLocation,
          vpgAddItem);
    }
    // For example, if only vpg_add_item is absent, the five earlier checks pass, id ends as
    // R.id.vpg_add_item, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
