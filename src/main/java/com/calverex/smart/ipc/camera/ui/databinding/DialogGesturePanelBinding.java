/*
 * Wraps the dialog_gesture_panel layout: a LinearLayout root, two LinearLayout children and a
 * SwitchButton. inflate builds the tree and always ends in bind, which checks ivGestureClose,
 * llGestureSwitchCard and switchGesture in that order. The binding is constructed only when all
 * three are non-null; otherwise bind throws, naming the first one missing.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class DialogGesturePanelBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ivGestureClose;

  @NonNull
  public final LinearLayout llGestureSwitchCard;

  /**
   * SwitchButton comes from the uispecs component package, not android.widget.
   */
  @NonNull
  public final SwitchButton switchGesture;

  private DialogGesturePanelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ivGestureClose, @NonNull LinearLayout llGestureSwitchCard,
      @NonNull SwitchButton switchGesture) {
    this.rootView = rootView;
    this.ivGestureClose = ivGestureClose;
    this.llGestureSwitchCard = llGestureSwitchCard;
    this.switchGesture = switchGesture;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGesturePanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGesturePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true, parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.dialog_gesture_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGesturePanelBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.iv_gesture_close;
      LinearLayout ivGestureClose = ViewBindings.findChildViewById(rootView, id);
      if (ivGestureClose == null) {
        break missingId;
      }

      id = R.id.ll_gesture_switch_card;
      LinearLayout llGestureSwitchCard = ViewBindings.findChildViewById(rootView, id);
      if (llGestureSwitchCard == null) {
        break missingId;
      }

      // This is the last check; passing it means all three children are present and construction
      // can proceed.
      id = R.id.switch_gesture;
      SwitchButton switchGesture = ViewBindings.findChildViewById(rootView, id);
      if (switchGesture == null) {
        break missingId;
      }

      return new DialogGesturePanelBinding((LinearLayout) rootView, ivGestureClose,
          llGestureSwitchCard, switchGesture);
    }
    // Only reached via break. For example, with ll_gesture_switch_card absent, id was last set to
    // that child, so the message names it even if switch_gesture is absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
