/*
 * Binds the camera_newui_panel_more_toolbar_top_view layout, whose FrameLayout root also serves as
 * the mainContent field. inflate produces the view, and bind resolves the title TextView and the
 * Toolbar by id. Only those two children are looked up, and a NullPointerException names the first
 * one that is missing.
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
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiPanelMoreToolbarTopViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final Toolbar toolbarTopView;

  private CameraNewuiPanelMoreToolbarTopViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mainContent, @NonNull TextView toolbarTitle,
      @NonNull Toolbar toolbarTopView) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTopView = toolbarTopView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiPanelMoreToolbarTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiPanelMoreToolbarTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_newui_panel_more_toolbar_top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiPanelMoreToolbarTopViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      // No id is set for this step because it involves no lookup; a root that is not a FrameLayout
      // fails here with ClassCastException instead.
      FrameLayout mainContent = (FrameLayout) rootView;

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Checked after the title, so when both children are missing the message names
      // toolbar_title.
      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      return new CameraNewuiPanelMoreToolbarTopViewBinding((FrameLayout) rootView, mainContent,
          toolbarTitle, toolbarTopView);
    }
    // id always holds the id of the failed lookup, since every break comes right after an
    // assignment to it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
