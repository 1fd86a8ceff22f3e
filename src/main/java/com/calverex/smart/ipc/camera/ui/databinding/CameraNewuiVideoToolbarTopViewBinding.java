/*
 * Binds the toolbar-top layout. inflate builds the view tree from the layout resource and hands
 * its root to bind. bind looks up the title text and toolbar children and wraps them, together
 * with the root, in a holder whose fields are all final. The root itself also serves as
 * mainContent, so only two child ids are checked. A missing child ends binding with a
 * NullPointerException that names that id's resource name.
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

public final class CameraNewuiVideoToolbarTopViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final TextView tbTitleView;

  @NonNull
  public final Toolbar toolbarTopView;

  private CameraNewuiVideoToolbarTopViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mainContent, @NonNull TextView tbTitleView,
      @NonNull Toolbar toolbarTopView) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.tbTitleView = tbTitleView;
    this.toolbarTopView = toolbarTopView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiVideoToolbarTopViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so breaking out of this labelled block leaves id holding
    // the view that was not found, which the code after the block reports.
    missingId: {
      // The root is reused as mainContent, so a root that is not a FrameLayout fails here with a
      // ClassCastException before any child id is checked.
      FrameLayout mainContent = (FrameLayout) rootView;

      id = R.id.tb_title_view;
      TextView tbTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tbTitleView == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      // tbTitleView is looked up before toolbarTopView, so if both are missing the message names
      // tb_title_view.
      return new CameraNewuiVideoToolbarTopViewBinding((FrameLayout) rootView, mainContent,
          tbTitleView, toolbarTopView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CameraNewuiVideoToolbarTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiVideoToolbarTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets parent supply layout parameters, and attaching is
    // done by hand afterwards. With attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.camera_newui_video_toolbar_top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
