/*
 * Binds the door bell ring layout: a RelativeLayout root, an included toolbar wrapped in its own
 * binding, a Button and a DrawableTextView. inflate creates the tree and forwards the root to
 * bind. bind passes the three IDs to ViewBindings.findChildViewById in order and wraps the toolbar view. It constructs the
 * instance only when none of the results came back null, and otherwise throws with the name of the
 * first absent ID.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityNewuiDoorBellRingBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding built from the action_bar_layout view, not the view itself.
   */
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final Button btnDoMatchRing;

  @NonNull
  public final DrawableTextView dtvRingNotExist;

  /**
   * Private; bind calls it only after all three children have resolved.
   */
  private CameraActivityNewuiDoorBellRingBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull Button btnDoMatchRing, @NonNull DrawableTextView dtvRingNotExist) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.btnDoMatchRing = btnDoMatchRing;
    this.dtvRingNotExist = dtvRingNotExist;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityNewuiDoorBellRingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityNewuiDoorBellRingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater; attachment happens in the addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_activity_newui_door_bell_ring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityNewuiDoorBellRingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // Created before btn_do_match_ring is checked, so if the button is missing the nested
      // binding is built and then dropped when this method throws.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.btn_do_match_ring;
      Button btnDoMatchRing = ViewBindings.findChildViewById(rootView, id);
      if (btnDoMatchRing == null) {
        break missingId;
      }

      id = R.id.dtv_ring_not_exist;
      DrawableTextView dtvRingNotExist = ViewBindings.findChildViewById(rootView, id);
      if (dtvRingNotExist == null) {
        break missingId;
      }

      // Casts the root unchecked; a root that is not a RelativeLayout throws ClassCastException
      // here.
      return new CameraActivityNewuiDoorBellRingBinding((RelativeLayout) rootView, binding_actionBarLayout,
          btnDoMatchRing, dtvRingNotExist);
    }
    // Example: a layout lacking only dtv_ring_not_exist passes the first two checks, so id holds
    // that ID when its name is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
