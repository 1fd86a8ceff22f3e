/*
 * Gives typed access to the views of the camera_base_toolbar_top_view layout, whose root frame
 * doubles as the main content container. inflate produces the root, and bind pulls the title view
 * and toolbar from it. It creates the object only when both are found; otherwise a
 * NullPointerException names the missing id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.view.ToolBarTitleView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraBaseToolbarTopViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout mainContent;

  public final ToolBarTitleView tbTitleView;

  public final Toolbar toolbarTopView;

  private CameraBaseToolbarTopViewBinding(FrameLayout rootView,
      FrameLayout mainContent, ToolBarTitleView tbTitleView,
      Toolbar toolbarTopView) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.tbTitleView = tbTitleView;
    this.toolbarTopView = toolbarTopView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static CameraBaseToolbarTopViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CameraBaseToolbarTopViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, so attachToParent true with a null parent fails
    // there.
    View root = inflater.inflate(R.layout.camera_base_toolbar_top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraBaseToolbarTopViewBinding bind(View rootView) {
    int id;
    missingId: {
      // mainContent is the root itself, not a child, so it needs no null check and is the same
      // object getRoot returns.
      FrameLayout mainContent = (FrameLayout) rootView;

      id = R.id.tb_title_view;
      ToolBarTitleView tbTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tbTitleView == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      return new CameraBaseToolbarTopViewBinding((FrameLayout) rootView, mainContent, tbTitleView,
          toolbarTopView);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
