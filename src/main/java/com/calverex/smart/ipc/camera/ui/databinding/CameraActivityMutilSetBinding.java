/*
 * Gives typed access to the camera_activity_mutil_set layout: a LinearLayout root holding an
 * included toolbar and six other required views, one of them a SwitchButton. inflate builds the
 * root and calls bind. bind resolves the include first, turns it into a
 * CameraNewuiPanelMoreToolbarTopViewBinding, then resolves the remaining ids in order. The first
 * id that comes back null stops the process with a NullPointerException that carries that id's
 * resource name, so a partly filled instance is never returned.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class CameraActivityMutilSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding of the same toolbar type that CameraActivityMultiSettingGuideBinding uses,
   * built from the view under action_bar_layout.
   */
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final ImageView ivGuideArrow;

  @NonNull
  public final RelativeLayout rlMultiSettingGuideItem;

  /**
   * The SwitchButton cast happens in bind. A view of another type under sb_switch throws a
   * ClassCastException rather than the missing-id exception.
   */
  @NonNull
  public final SwitchButton sbSwitch;

  @NonNull
  public final TextView tvGuideTitle;

  @NonNull
  public final TextView tvWakeDesc;

  @NonNull
  public final TextView tvWakeTitle;

  private CameraActivityMutilSetBinding(@NonNull LinearLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull ImageView ivGuideArrow, @NonNull RelativeLayout rlMultiSettingGuideItem,
      @NonNull SwitchButton sbSwitch, @NonNull TextView tvGuideTitle, @NonNull TextView tvWakeDesc,
      @NonNull TextView tvWakeTitle) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.ivGuideArrow = ivGuideArrow;
    this.rlMultiSettingGuideItem = rlMultiSettingGuideItem;
    this.sbSwitch = sbSwitch;
    this.tvGuideTitle = tvGuideTitle;
    this.tvWakeDesc = tvWakeDesc;
    this.tvWakeTitle = tvWakeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityMutilSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityMutilSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and attaching is false. Attaching happens just
    // below, and only when attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.camera_activity_mutil_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityMutilSetBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before the lookup, so on a break id names the missing view. For example,
    // if tv_wake_desc is missing, the include and four views were resolved first and tv_wake_title
    // is never checked.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The nested binding is built right away, so a later missing id throws it away together with
      // the partly resolved views.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.iv_guide_arrow;
      ImageView ivGuideArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideArrow == null) {
        break missingId;
      }

      id = R.id.rl_multi_setting_guide_item;
      RelativeLayout rlMultiSettingGuideItem = ViewBindings.findChildViewById(rootView, id);
      if (rlMultiSettingGuideItem == null) {
        break missingId;
      }

      id = R.id.sb_switch;
      SwitchButton sbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sbSwitch == null) {
        break missingId;
      }

      id = R.id.tv_guide_title;
      TextView tvGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTitle == null) {
        break missingId;
      }

      id = R.id.tv_wake_desc;
      TextView tvWakeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvWakeDesc == null) {
        break missingId;
      }

      id = R.id.tv_wake_title;
      TextView tvWakeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWakeTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast of the root to LinearLayout can
      // still fail if the layout's root is another type.
      return new CameraActivityMutilSetBinding((LinearLayout) rootView, binding_actionBarLayout,
          ivGuideArrow, rlMultiSettingGuideItem, sbSwitch, tvGuideTitle, tvWakeDesc, tvWakeTitle);
    }
    // getResourceName turns the id left by the break into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
