/*
 * Binds the camera_activity_face_recogntion layout to fifteen typed view fields under a
 * RelativeLayout root. Both inflate overloads create the tree and delegate to bind. bind fetches
 * each child through ViewBindings.findChildViewById, checks it for null, and casts it to its field type before the next
 * lookup. Only after all fifteen succeed does it call the private constructor. The first absent
 * child stops the sequence and is reported by name in a NullPointerException, so a returned
 * binding never holds a null field.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class CameraActivityFaceRecogntionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A raw View, not a nested binding, so the toolbar's inner widgets are not reachable as fields
   * of this object.
   */
  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final CardView cvMerge;

  @NonNull
  public final RelativeLayout faceRecognitionRecord;

  @NonNull
  public final FrameLayout flToolbar;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RelativeLayout menuListLayout;

  /**
   * Bound as a plain RecyclerView; no adapter or layout manager is set here, so both must be
   * supplied by the caller before it shows items.
   */
  @NonNull
  public final RecyclerView recordFaceList;

  @NonNull
  public final RelativeLayout rlEdit;

  /**
   * Cast to SwitchButton in bind; if the element under sb_open_face_detect is another widget type,
   * bind fails with ClassCastException rather than NullPointerException.
   */
  @NonNull
  public final SwitchButton sbOpenFaceDetect;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEditFace;

  @NonNull
  public final TextView tvNoRecord;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final RelativeLayout valueAddedService;

  @NonNull
  public final TextView valueAddedServiceState;

  /**
   * Private constructor reached only from bind; it copies the fifteen references in the same order
   * as the parameter list, and that order must stay in step with the call in bind.
   */
  private CameraActivityFaceRecogntionBinding(@NonNull RelativeLayout rootView,
      @NonNull View actionBarLayout, @NonNull CardView cvMerge,
      @NonNull RelativeLayout faceRecognitionRecord, @NonNull FrameLayout flToolbar,
      @NonNull LinearLayout llTop, @NonNull RelativeLayout menuListLayout,
      @NonNull RecyclerView recordFaceList, @NonNull RelativeLayout rlEdit,
      @NonNull SwitchButton sbOpenFaceDetect, @NonNull TextView tvDelete,
      @NonNull TextView tvEditFace, @NonNull TextView tvNoRecord, @NonNull TextView tvTips,
      @NonNull RelativeLayout valueAddedService, @NonNull TextView valueAddedServiceState) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.cvMerge = cvMerge;
    this.faceRecognitionRecord = faceRecognitionRecord;
    this.flToolbar = flToolbar;
    this.llTop = llTop;
    this.menuListLayout = menuListLayout;
    this.recordFaceList = recordFaceList;
    this.rlEdit = rlEdit;
    this.sbOpenFaceDetect = sbOpenFaceDetect;
    this.tvDelete = tvDelete;
    this.tvEditFace = tvEditFace;
    this.tvNoRecord = tvNoRecord;
    this.tvTips = tvTips;
    this.valueAddedService = valueAddedService;
    this.valueAddedServiceState = valueAddedServiceState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with a null parent and no attachment; the caller must
   * add the returned root to a container.
   */
  @NonNull
  public static CameraActivityFaceRecogntionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attachment so that bind receives the layout's own root and
   * not the parent; attaching, when requested, happens in a separate step.
   */
  @NonNull
  public static CameraActivityFaceRecogntionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_activity_face_recogntion, parent, false);
    // If attachToParent is true with a null parent, addView throws NullPointerException before
    // bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree contains all fifteen ids, whether it came from inflate or was
   * inflated elsewhere, as long as the view itself is a RelativeLayout.
   */
  @NonNull
  public static CameraActivityFaceRecogntionBinding bind(@NonNull View rootView) {
    // Look up every required child in turn; the first missing id is reported.
    int id;
    // Every lookup sets id first, so a break leaves id pointing at the failing child. For example,
    // a missing tv_tips means thirteen checks passed and the message names tv_tips, while
    // value_added_service is never looked up.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.cv_merge;
      CardView cvMerge = ViewBindings.findChildViewById(rootView, id);
      if (cvMerge == null) {
        break missingId;
      }

      id = R.id.face_recognition_record;
      RelativeLayout faceRecognitionRecord = ViewBindings.findChildViewById(rootView, id);
      if (faceRecognitionRecord == null) {
        break missingId;
      }

      id = R.id.fl_toolbar;
      FrameLayout flToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flToolbar == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.menu_list_layout;
      RelativeLayout menuListLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuListLayout == null) {
        break missingId;
      }

      id = R.id.record_face_list;
      RecyclerView recordFaceList = ViewBindings.findChildViewById(rootView, id);
      if (recordFaceList == null) {
        break missingId;
      }

      id = R.id.rl_edit;
      RelativeLayout rlEdit = ViewBindings.findChildViewById(rootView, id);
      if (rlEdit == null) {
        break missingId;
      }

      id = R.id.sb_open_face_detect;
      // This cast runs before the null check, but a cast of null yields null, so a missing switch
      // still reaches the break rather than throwing here.
      SwitchButton sbOpenFaceDetect = ViewBindings.findChildViewById(rootView, id);
      if (sbOpenFaceDetect == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_edit_face;
      TextView tvEditFace = ViewBindings.findChildViewById(rootView, id);
      if (tvEditFace == null) {
        break missingId;
      }

      id = R.id.tv_no_record;
      TextView tvNoRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecord == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.value_added_service;
      RelativeLayout valueAddedService = ViewBindings.findChildViewById(rootView, id);
      if (valueAddedService == null) {
        break missingId;
      }

      id = R.id.value_added_service_state;
      TextView valueAddedServiceState = ViewBindings.findChildViewById(rootView, id);
      if (valueAddedServiceState == null) {
        break missingId;
      }

      // All fifteen children are non-null at this point; the remaining risk is the RelativeLayout
      // cast on the root.
      return new CameraActivityFaceRecogntionBinding((RelativeLayout) rootView, actionBarLayout,
          cvMerge, faceRecognitionRecord, flToolbar, llTop, menuListLayout, recordFaceList, rlEdit,
          sbOpenFaceDetect, tvDelete, tvEditFace, tvNoRecord, tvTips, valueAddedService,
          valueAddedServiceState);
    }
    // getResourceName supplies the readable package:type/entry form of the id; it throws
    // Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // The message text is fixed and only the resource name varies, so callers can tell which
    // required child was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
