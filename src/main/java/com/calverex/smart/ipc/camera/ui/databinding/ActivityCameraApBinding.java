/*
 * Holds typed references to the views of the activity_camera_ap layout so that callers do not
 * repeat lookups by id. Both inflate overloads build a view tree and pass it to bind. bind looks
 * up each required id in a fixed order, wraps the action_bar_layout view in its own nested
 * binding, and builds an instance only when every lookup is non-null. The first null lookup ends
 * with a NullPointerException that names that id. All fields are final and set once, so an
 * instance always refers to the views of a single tree.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class ActivityCameraApBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that was passed to bind,
   * cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Stored as a nested binding built from the view under action_bar_layout rather than as the raw
   * view, so the toolbar's children are reached through it.
   */
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final TextView cameraApAction;

  @NonNull
  public final EditText cameraApPasswordEt;

  @NonNull
  public final ImageView cameraImgShowPassword;

  @NonNull
  public final TextView cameraTxtApOnline;

  @NonNull
  public final TextView cameraTxtApOnlineHint;

  @NonNull
  public final ImageView imgApModeStatus;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final LinearLayout llSsid;

  @NonNull
  public final LinearLayout llStartApModel;

  @NonNull
  public final RelativeLayout rlApPanel;

  @NonNull
  public final TextView txtApTips;

  @NonNull
  public final TextView txtSsid;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * each argument maps to the field of the same name.
   */
  private ActivityCameraApBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull TextView cameraApAction, @NonNull EditText cameraApPasswordEt,
      @NonNull ImageView cameraImgShowPassword, @NonNull TextView cameraTxtApOnline,
      @NonNull TextView cameraTxtApOnlineHint, @NonNull ImageView imgApModeStatus,
      @NonNull LinearLayout llPassword, @NonNull LinearLayout llSsid,
      @NonNull LinearLayout llStartApModel, @NonNull RelativeLayout rlApPanel,
      @NonNull TextView txtApTips, @NonNull TextView txtSsid) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.cameraApAction = cameraApAction;
    this.cameraApPasswordEt = cameraApPasswordEt;
    this.cameraImgShowPassword = cameraImgShowPassword;
    this.cameraTxtApOnline = cameraTxtApOnline;
    this.cameraTxtApOnlineHint = cameraTxtApOnlineHint;
    this.imgApModeStatus = imgApModeStatus;
    this.llPassword = llPassword;
    this.llSsid = llSsid;
    this.llStartApModel = llStartApModel;
    this.rlApPanel = rlApPanel;
    this.txtApTips = txtApTips;
    this.txtSsid = txtSsid;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is never attached.
   */
  @NonNull
  public static ActivityCameraApBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraApBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent with attachToRoot false, so the root still gets layout
    // params generated from parent while attaching stays under this method's control;
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_camera_ap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view is reported only after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on any tree that has already been inflated, not just one from inflate; the root must be
   * a RelativeLayout, or the cast in the final step throws ClassCastException after all lookups
   * have passed.
   */
  @NonNull
  public static ActivityCameraApBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // id is reassigned right before each lookup, so at a break it holds exactly the id whose
    // lookup came back null; for example, if only camera_ap_action is absent, id equals
    // R.id.camera_ap_action and that name goes into the message.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The nested bind is called before the remaining lookups, so any exception it throws
      // surfaces before camera_ap_action is checked.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.camera_ap_action;
      // If the view under this id is not a TextView, the cast throws ClassCastException instead of
      // breaking; only a null result leads to the missing-view report.
      TextView cameraApAction = ViewBindings.findChildViewById(rootView, id);
      if (cameraApAction == null) {
        break missingId;
      }

      id = R.id.camera_ap_password_et;
      EditText cameraApPasswordEt = ViewBindings.findChildViewById(rootView, id);
      if (cameraApPasswordEt == null) {
        break missingId;
      }

      id = R.id.camera_img_show_password;
      ImageView cameraImgShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (cameraImgShowPassword == null) {
        break missingId;
      }

      id = R.id.camera_txt_ap_online;
      TextView cameraTxtApOnline = ViewBindings.findChildViewById(rootView, id);
      if (cameraTxtApOnline == null) {
        break missingId;
      }

      id = R.id.camera_txt_ap_online_hint;
      TextView cameraTxtApOnlineHint = ViewBindings.findChildViewById(rootView, id);
      if (cameraTxtApOnlineHint == null) {
        break missingId;
      }

      id = R.id.img_ap_mode_status;
      ImageView imgApModeStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgApModeStatus == null) {
        break missingId;
      }

      id = R.id.ll_password;
      LinearLayout llPassword = ViewBindings.findChildViewById(rootView, id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.ll_ssid;
      LinearLayout llSsid = ViewBindings.findChildViewById(rootView, id);
      if (llSsid == null) {
        break missingId;
      }

      id = R.id.ll_start_ap_model;
      LinearLayout llStartApModel = ViewBindings.findChildViewById(rootView, id);
      if (llStartApModel == null) {
        break missingId;
      }

      id = R.id.rl_ap_panel;
      RelativeLayout rlApPanel = ViewBindings.findChildViewById(rootView, id);
      if (rlApPanel == null) {
        break missingId;
      }

      id = R.id.txt_ap_tips;
      TextView txtApTips = ViewBindings.findChildViewById(rootView, id);
      if (txtApTips == null) {
        break missingId;
      }

      id = R.id.txt_ssid;
      TextView txtSsid = ViewBindings.findChildViewById(rootView, id);
      if (txtSsid == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null views.
      return new ActivityCameraApBinding((RelativeLayout) rootView, binding_actionBarLayout,
          cameraApAction, cameraApPasswordEt, cameraImgShowPassword, cameraTxtApOnline,
          cameraTxtApOnlineHint, imgApModeStatus, llPassword, llSsid, llStartApModel, rlApPanel,
          txtApTips, txtSsid);
    }
    // getResourceName gives the full package:type/entry name, so the message shows a readable id
    // rather than an integer; Android's Resources throws NotFoundException here if the id is
    // unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
