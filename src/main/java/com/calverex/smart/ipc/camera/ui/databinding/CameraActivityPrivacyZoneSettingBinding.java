/*
 * Holds typed references to the views of the camera_activity_privacy_zone_setting layout: three
 * constraint layouts, three action texts, four area texts, a horizontal scroll view, two images
 * and a MultiScreenNapShotView. inflate creates the layout unattached, adds it to the parent only
 * on request, and then calls bind. bind checks fifteen ids in a fixed order and builds the object
 * only when every one is found. Otherwise it throws NullPointerException naming the first missing
 * id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.view.AreaHorizontalScrollView;
import com.calverex.smart.ipc.panelmore.view.MultiScreenNapShotView;

public final class CameraActivityPrivacyZoneSettingBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAreaBar;

  @NonNull
  public final ConstraintLayout clEditArea;

  /**
   * The same object as rootView, since bind casts the root for this field instead of looking it
   * up.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final TextView dtvNapshotCancel;

  @NonNull
  public final TextView dtvNapshotDelete;

  @NonNull
  public final TextView dtvNapshotSave;

  /**
   * etArea1 to etArea4 are each required; a layout with fewer than four of these ids cannot be
   * bound.
   */
  @NonNull
  public final TextView etArea1;

  @NonNull
  public final TextView etArea2;

  @NonNull
  public final TextView etArea3;

  @NonNull
  public final TextView etArea4;

  @NonNull
  public final AreaHorizontalScrollView hsArea;

  @NonNull
  public final ImageView ivAreaAdd;

  @NonNull
  public final ImageView ivNapShot;

  @NonNull
  public final TextView tvNapShot;

  @NonNull
  public final MultiScreenNapShotView viewMultiScreenNapShot;

  private CameraActivityPrivacyZoneSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAreaBar, @NonNull ConstraintLayout clEditArea,
      @NonNull ConstraintLayout clRoot, @NonNull TextView dtvNapshotCancel,
      @NonNull TextView dtvNapshotDelete, @NonNull TextView dtvNapshotSave,
      @NonNull TextView etArea1, @NonNull TextView etArea2, @NonNull TextView etArea3,
      @NonNull TextView etArea4, @NonNull AreaHorizontalScrollView hsArea,
      @NonNull ImageView ivAreaAdd, @NonNull ImageView ivNapShot, @NonNull TextView tvNapShot,
      @NonNull MultiScreenNapShotView viewMultiScreenNapShot) {
    this.rootView = rootView;
    this.clAreaBar = clAreaBar;
    this.clEditArea = clEditArea;
    this.clRoot = clRoot;
    this.dtvNapshotCancel = dtvNapshotCancel;
    this.dtvNapshotDelete = dtvNapshotDelete;
    this.dtvNapshotSave = dtvNapshotSave;
    this.etArea1 = etArea1;
    this.etArea2 = etArea2;
    this.etArea3 = etArea3;
    this.etArea4 = etArea4;
    this.hsArea = hsArea;
    this.ivAreaAdd = ivAreaAdd;
    this.ivNapShot = ivNapShot;
    this.tvNapShot = tvNapShot;
    this.viewMultiScreenNapShot = viewMultiScreenNapShot;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityPrivacyZoneSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityPrivacyZoneSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; with attachToParent true a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.camera_activity_privacy_zone_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityPrivacyZoneSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    missingId: {
      // cl_area_bar and cl_edit_area are checked before the root is cast. If either is missing,
      // the missing-view exception is thrown even when the root is not a ConstraintLayout.
      id = R.id.cl_area_bar;
      ConstraintLayout clAreaBar = ViewBindings.findChildViewById(rootView, id);
      if (clAreaBar == null) {
        break missingId;
      }

      id = R.id.cl_edit_area;
      ConstraintLayout clEditArea = ViewBindings.findChildViewById(rootView, id);
      if (clEditArea == null) {
        break missingId;
      }

      // Throws ClassCastException when both earlier lookups succeeded but the root is another view
      // type.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.dtv_napshot_cancel;
      TextView dtvNapshotCancel = ViewBindings.findChildViewById(rootView, id);
      if (dtvNapshotCancel == null) {
        break missingId;
      }

      id = R.id.dtv_napshot_delete;
      TextView dtvNapshotDelete = ViewBindings.findChildViewById(rootView, id);
      if (dtvNapshotDelete == null) {
        break missingId;
      }

      id = R.id.dtv_napshot_save;
      TextView dtvNapshotSave = ViewBindings.findChildViewById(rootView, id);
      if (dtvNapshotSave == null) {
        break missingId;
      }

      // The four area lookups run in ascending order, so if et_area_2 and et_area_4 are both
      // absent, the message names et_area_2.
      id = R.id.et_area_1;
      TextView etArea1 = ViewBindings.findChildViewById(rootView, id);
      if (etArea1 == null) {
        break missingId;
      }

      id = R.id.et_area_2;
      TextView etArea2 = ViewBindings.findChildViewById(rootView, id);
      if (etArea2 == null) {
        break missingId;
      }

      id = R.id.et_area_3;
      TextView etArea3 = ViewBindings.findChildViewById(rootView, id);
      if (etArea3 == null) {
        break missingId;
      }

      id = R.id.et_area_4;
      TextView etArea4 = ViewBindings.findChildViewById(rootView, id);
      if (etArea4 == null) {
        break missingId;
      }

      id = R.id.hs_area;
      AreaHorizontalScrollView hsArea = ViewBindings.findChildViewById(rootView, id);
      if (hsArea == null) {
        break missingId;
      }

      id = R.id.iv_area_add;
      ImageView ivAreaAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAreaAdd == null) {
        break missingId;
      }

      id = R.id.iv_nap_shot;
      ImageView ivNapShot = ViewBindings.findChildViewById(rootView, id);
      if (ivNapShot == null) {
        break missingId;
      }

      id = R.id.tv_nap_shot;
      TextView tvNapShot = ViewBindings.findChildViewById(rootView, id);
      if (tvNapShot == null) {
        break missingId;
      }

      // The last check; reaching the return means all fourteen looked-up views were non-null.
      id = R.id.view_multi_screen_nap_shot;
      MultiScreenNapShotView viewMultiScreenNapShot = ViewBindings.findChildViewById(rootView, id);
      if (viewMultiScreenNapShot == null) {
        break missingId;
      }

      // rootView goes into the constructor twice, once as the private root and once as clRoot.
      return new CameraActivityPrivacyZoneSettingBinding((ConstraintLayout) rootView, clAreaBar,
          clEditArea, clRoot, dtvNapshotCancel, dtvNapshotDelete, dtvNapshotSave, etArea1, etArea2,
          etArea3, etArea4, hsArea, ivAreaAdd, ivNapShot, tvNapShot, viewMultiScreenNapShot);
    }
    // getResourceName turns the numeric id kept in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
