/*
 * Holds typed references to the camera_record_max_storage_days layout: a nested toolbar binding
 * and a CameraSeekBarWithTitleLayout. inflate creates the view tree and hands the root to bind.
 * bind requires both children and casts the root to LinearLayout. Otherwise it throws, naming the
 * first absent child by its ID.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.view.CameraSeekBarWithTitleLayout;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraRecordMaxStorageDaysBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  /**
   * This is the only control besides the toolbar, and bind requires it to be present.
   */
  @NonNull
  public final CameraSeekBarWithTitleLayout recordMaxStorageDaysLl;

  private CameraRecordMaxStorageDaysBinding(@NonNull LinearLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull CameraSeekBarWithTitleLayout recordMaxStorageDaysLl) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.recordMaxStorageDaysLl = recordMaxStorageDaysLl;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraRecordMaxStorageDaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraRecordMaxStorageDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Any attaching happens below, and a null
    // parent combined with true attachToParent throws NullPointerException there.
    View root = inflater.inflate(R.layout.camera_record_max_storage_days, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraRecordMaxStorageDaysBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break from either check leaves this labeled block and goes straight to the error path.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The included toolbar view is wrapped in its own binding before the seek-bar layout is
      // checked.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.record_max_storage_days_Ll;
      CameraSeekBarWithTitleLayout recordMaxStorageDaysLl = ViewBindings.findChildViewById(rootView, id);
      if (recordMaxStorageDaysLl == null) {
        break missingId;
      }

      // Reached only when both checks pass. The cast throws ClassCastException for any root that
      // is not a LinearLayout.
      return new CameraRecordMaxStorageDaysBinding((LinearLayout) rootView, binding_actionBarLayout,
          recordMaxStorageDaysLl);
    }
    // The message uses the ID assigned just before the failing check, e.g.
    // record_max_storage_days_Ll when only the seek-bar layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
