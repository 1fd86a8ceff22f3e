/*
 * Holds typed references to a screen built from the camera_receiver_disturb_add layout: a time
 * picker, a framed repeat-setting row with its text, a toolbar with a title, and cancel and save
 * texts. inflate creates the view tree and hands its root to bind. bind must find all seven
 * children before it constructs the binding, and the first absent one aborts with a
 * NullPointerException naming its resource. The root must be a ConstraintLayout, and getRoot
 * returns it with that type, so callers need no cast.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.timepicker.SETimerPicker;

public final class CameraReceiverDisturbAddBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flAddPeriodRepeat;

  @NonNull
  public final SETimerPicker seTimePicker;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final Toolbar toolbarTopView;

  @NonNull
  public final TextView tvAddPeriodRepeatSetting;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  /**
   * Only bind calls this, and only after every argument has passed its null check.
   */
  private CameraReceiverDisturbAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flAddPeriodRepeat, @NonNull SETimerPicker seTimePicker,
      @NonNull TextView toolbarTitle, @NonNull Toolbar toolbarTopView,
      @NonNull TextView tvAddPeriodRepeatSetting, @NonNull TextView tvCancel,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.flAddPeriodRepeat = flAddPeriodRepeat;
    this.seTimePicker = seTimePicker;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTopView = toolbarTopView;
    this.tvAddPeriodRepeatSetting = tvAddPeriodRepeatSetting;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraReceiverDisturbAddBinding inflate(@NonNull LayoutInflater inflater) {
    // This is shorthand for inflating with no parent and no attachment, so the root's layout
    // parameters from the XML get no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraReceiverDisturbAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout parameters here. Attaching is done separately below, so
    // bind always receives the layout's root, never the parent.
    View root = inflater.inflate(R.layout.camera_receiver_disturb_add, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraReceiverDisturbAddBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Every failed check breaks out of this labeled block, which skips the return and reaches the
    // error path after it.
    missingId: {
      id = R.id.fl_add_period_repeat;
      FrameLayout flAddPeriodRepeat = ViewBindings.findChildViewById(rootView, id);
      if (flAddPeriodRepeat == null) {
        break missingId;
      }

      id = R.id.se_time_picker;
      SETimerPicker seTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (seTimePicker == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.tv_add_period_repeat_setting;
      TextView tvAddPeriodRepeatSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPeriodRepeatSetting == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // Reached only when all seven results were non-null. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new CameraReceiverDisturbAddBinding((ConstraintLayout) rootView, flAddPeriodRepeat,
          seTimePicker, toolbarTitle, toolbarTopView, tvAddPeriodRepeatSetting, tvCancel, tvSave);
    }
    // getResourceName converts the numeric ID left in id into its resource name. A failure at
    // tv_cancel, for example, reports that name, and tv_save is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
