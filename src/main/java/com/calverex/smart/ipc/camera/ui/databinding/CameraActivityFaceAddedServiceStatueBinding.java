/*
 * Binds the camera_activity_face_added_service_statue layout, whose root is a LinearLayout, to
 * eight typed fields. inflate creates the tree and delegates to bind. bind fetches each child
 * through ViewBindings.findChildViewById in declaration order and builds the object only when all are present; otherwise it
 * throws a NullPointerException naming the first absent id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityFaceAddedServiceStatueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View with no nested binding, so anything inside the action bar must be looked
   * up by the caller from this view.
   */
  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final TextView serviceBuy;

  @NonNull
  public final TextView serviceName;

  /**
   * The RelativeLayout rows hold the matching TextViews; both levels are bound, so a row and its
   * text can be handled separately.
   */
  @NonNull
  public final RelativeLayout serviceNameRl;

  @NonNull
  public final TextView serviceStatue;

  @NonNull
  public final RelativeLayout serviceStatueRl;

  @NonNull
  public final TextView serviceValid;

  @NonNull
  public final RelativeLayout serviceValidRl;

  /**
   * Only bind calls this constructor, and it passes arguments already null-checked; nothing is
   * validated again here.
   */
  private CameraActivityFaceAddedServiceStatueBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull TextView serviceBuy, @NonNull TextView serviceName,
      @NonNull RelativeLayout serviceNameRl, @NonNull TextView serviceStatue,
      @NonNull RelativeLayout serviceStatueRl, @NonNull TextView serviceValid,
      @NonNull RelativeLayout serviceValidRl) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.serviceBuy = serviceBuy;
    this.serviceName = serviceName;
    this.serviceNameRl = serviceNameRl;
    this.serviceStatue = serviceStatue;
    this.serviceStatueRl = serviceStatueRl;
    this.serviceValid = serviceValid;
    this.serviceValidRl = serviceValidRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityFaceAddedServiceStatueBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityFaceAddedServiceStatueBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_activity_face_added_service_statue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks eight children. For example, if service_statue is missing, the lookups for
   * action_bar_layout, service_buy, service_name and service_name_rl succeed, the fifth returns
   * null, and the exception names service_statue; the last three are never looked up.
   */
  @NonNull
  public static CameraActivityFaceAddedServiceStatueBinding bind(@NonNull View rootView) {
    // Look up every required child in turn; the first missing id is reported.
    int id;
    // Breaking out of this labelled block is how every failed lookup reaches the throw below, with
    // id left at the failing value.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.service_buy;
      TextView serviceBuy = ViewBindings.findChildViewById(rootView, id);
      if (serviceBuy == null) {
        break missingId;
      }

      id = R.id.service_name;
      TextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      id = R.id.service_name_rl;
      RelativeLayout serviceNameRl = ViewBindings.findChildViewById(rootView, id);
      if (serviceNameRl == null) {
        break missingId;
      }

      id = R.id.service_statue;
      TextView serviceStatue = ViewBindings.findChildViewById(rootView, id);
      if (serviceStatue == null) {
        break missingId;
      }

      id = R.id.service_statue_rl;
      RelativeLayout serviceStatueRl = ViewBindings.findChildViewById(rootView, id);
      if (serviceStatueRl == null) {
        break missingId;
      }

      id = R.id.service_valid;
      TextView serviceValid = ViewBindings.findChildViewById(rootView, id);
      if (serviceValid == null) {
        break missingId;
      }

      id = R.id.service_valid_rl;
      RelativeLayout serviceValidRl = ViewBindings.findChildViewById(rootView, id);
      if (serviceValidRl == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a different top element fails with
      // ClassCastException even after all children were found.
      return new CameraActivityFaceAddedServiceStatueBinding((LinearLayout) rootView,
          actionBarLayout, serviceBuy, serviceName, serviceNameRl, serviceStatue, serviceStatueRl,
          serviceValid, serviceValidRl);
    }
    // The id is resolved to its resource name only on failure, so a successful bind never touches
    // Resources for naming.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
