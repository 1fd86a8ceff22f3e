/*
 * Binds the new face detail layout, with its LinearLayout root, to eight typed, non-null child
 * fields. Callers either use inflate, which creates the tree and forwards its root, or call bind
 * on a root they already have. bind walks the IDs in a fixed order and stops at the first null
 * result from ViewBindings.findChildViewById; otherwise it constructs the binding, so every public field is set.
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

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.recognition.widget.AdaptiveDecryptImageView;

public final class CameraActivityNewFaceDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final AdaptiveDecryptImageView divFace;

  @NonNull
  public final RelativeLayout serviceNameRl;

  @NonNull
  public final RelativeLayout serviceStatueRl;

  @NonNull
  public final RelativeLayout serviceValidRl;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvFaceName;

  @NonNull
  public final TextView tvTime;

  /**
   * Private; bind is the only caller and passes the children in the same order it resolved them.
   */
  private CameraActivityNewFaceDetailBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull AdaptiveDecryptImageView divFace,
      @NonNull RelativeLayout serviceNameRl, @NonNull RelativeLayout serviceStatueRl,
      @NonNull RelativeLayout serviceValidRl, @NonNull TextView tvDeviceName,
      @NonNull TextView tvFaceName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.divFace = divFace;
    this.serviceNameRl = serviceNameRl;
    this.serviceStatueRl = serviceStatueRl;
    this.serviceValidRl = serviceValidRl;
    this.tvDeviceName = tvDeviceName;
    this.tvFaceName = tvFaceName;
    this.tvTime = tvTime;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityNewFaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityNewFaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; attaching is done by the addView below.
    // With attachToParent true, a null parent causes a NullPointerException there rather than the
    // missing-view one.
    View root = inflater.inflate(R.layout.camera_activity_new_face_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityNewFaceDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Checks run action_bar_layout, div_face, the three service rows, then the three TextViews. If
    // service_valid_rl and tv_time are both missing, service_valid_rl is the ID reported. A view
    // that is present but of an unexpected class fails with ClassCastException at its cast
    // instead.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.div_face;
      AdaptiveDecryptImageView divFace = ViewBindings.findChildViewById(rootView, id);
      if (divFace == null) {
        break missingId;
      }

      id = R.id.service_name_rl;
      RelativeLayout serviceNameRl = ViewBindings.findChildViewById(rootView, id);
      if (serviceNameRl == null) {
        break missingId;
      }

      id = R.id.service_statue_rl;
      RelativeLayout serviceStatueRl = ViewBindings.findChildViewById(rootView, id);
      if (serviceStatueRl == null) {
        break missingId;
      }

      id = R.id.service_valid_rl;
      RelativeLayout serviceValidRl = ViewBindings.findChildViewById(rootView, id);
      if (serviceValidRl == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_face_name;
      TextView tvFaceName = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; otherwise this cast throws.
      return new CameraActivityNewFaceDetailBinding((LinearLayout) rootView, actionBarLayout,
          divFace, serviceNameRl, serviceStatueRl, serviceValidRl, tvDeviceName, tvFaceName,
          tvTime);
    }
    // id still holds the last ID assigned before the break, for example R.id.tv_time when only
    // that child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
