/*
 * Holds typed references to the views of the camera_activity_multi_nap_shot layout so callers
 * reach them as fields. inflate builds the layout and passes its root to bind. bind resolves each
 * required child id against that root in a fixed order and calls the private constructor only
 * after every one came back non-null. If any id does not resolve, bind throws a
 * NullPointerException that names that resource, so a returned instance never has a null field.
 * The fields are final and set once; the class keeps no other state.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.view.MultiScreenNapShotView;

public final class CameraActivityMultiNapShotBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the same object that clRoot holds. bind casts it, so the
   * layout's top-level view must be a ConstraintLayout or a ClassCastException is thrown.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAreaBar;

  @NonNull
  public final ConstraintLayout clEditArea;

  /**
   * Not looked up by id: bind stores the root view itself here, so clRoot and getRoot() return the
   * same instance.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final TextView dtvNapshotCancel;

  @NonNull
  public final TextView dtvNapshotDelete;

  @NonNull
  public final TextView dtvNapshotSave;

  @NonNull
  public final TextView etArea1;

  @NonNull
  public final TextView etArea2;

  @NonNull
  public final TextView etArea3;

  @NonNull
  public final TextView etArea4;

  @NonNull
  public final HorizontalScrollView hsArea;

  @NonNull
  public final ImageView ivAreaAdd;

  @NonNull
  public final ImageView ivNapShot;

  @NonNull
  public final TextView tvNapShot;

  @NonNull
  public final MultiScreenNapShotView viewMultiScreenNapShot;

  private CameraActivityMultiNapShotBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAreaBar, @NonNull ConstraintLayout clEditArea,
      @NonNull ConstraintLayout clRoot, @NonNull TextView dtvNapshotCancel,
      @NonNull TextView dtvNapshotDelete, @NonNull TextView dtvNapshotSave,
      @NonNull TextView etArea1, @NonNull TextView etArea2, @NonNull TextView etArea3,
      @NonNull TextView etArea4, @NonNull HorizontalScrollView hsArea,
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This form passes no parent and does not attach, so the caller must add getRoot() to a
   * hierarchy.
   */
  @NonNull
  public static CameraActivityMultiNapShotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityMultiNapShotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, and attaching is done by the separate step below. The parent
    // is passed only so the inflater can build layout params for the root. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.camera_activity_multi_nap_shot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityMultiNapShotBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup and the result is checked right after. A break out of this
    // labeled block therefore leaves id naming the first required view that came back null, and
    // the ids after it are never checked.
    missingId: {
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

      // The root is reused as clRoot, so this entry needs no lookup and no null check.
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
      HorizontalScrollView hsArea = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.view_multi_screen_nap_shot;
      MultiScreenNapShotView viewMultiScreenNapShot = ViewBindings.findChildViewById(rootView, id);
      if (viewMultiScreenNapShot == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups above returned non-null, so every field of the new
      // binding is set.
      return new CameraActivityMultiNapShotBinding((ConstraintLayout) rootView, clAreaBar,
          clEditArea, clRoot, dtvNapshotCancel, dtvNapshotDelete, dtvNapshotSave, etArea1, etArea2,
          etArea3, etArea4, hsArea, ivAreaAdd, ivNapShot, tvNapShot, viewMultiScreenNapShot);
    }
    // Turns the failing int id into its resource name for the message. For example, if hs_area is
    // absent, the exception names that resource instead of a bare integer, and every view checked
    // before it was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
