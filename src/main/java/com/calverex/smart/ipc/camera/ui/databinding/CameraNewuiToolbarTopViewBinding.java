/*
 * Binds the camera_newui_toolbar_top_view layout: a FrameLayout root, a title TextView and an
 * androidx Toolbar. The root doubles as mainContent, so only two children are checked by ID. bind
 * returns a complete holder or throws naming the missing view, and inflate always passes through
 * bind.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiToolbarTopViewBinding {
   private final FrameLayout rootView;

   public final FrameLayout mainContent;

   public final TextView tbTitleView;

   public final Toolbar toolbarTopView;

   private CameraNewuiToolbarTopViewBinding(FrameLayout rootView, FrameLayout mainContent,
       TextView tbTitleView, Toolbar toolbarTopView) {
      this.rootView = rootView;
      this.mainContent = mainContent;
      this.tbTitleView = tbTitleView;
      this.toolbarTopView = toolbarTopView;
   }

   public FrameLayout getRootView() {
      return this.rootView;
   }

   public View getRoot() {
      return (View)this.rootView;
   }

   public static CameraNewuiToolbarTopViewBinding bind(View rootView) {
      // mainContent is not a lookup: it is the root cast to FrameLayout, so mainContent and
      // rootView are one object. A root of another type throws ClassCastException before any child
      // is checked.
      FrameLayout mainContent = (FrameLayout) rootView;
      int id = R.id.tb_title_view;
      TextView tbTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tbTitleView != null) {
         id = R.id.toolbar_top_view;
         Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
         if (toolbarTopView != null) {
            return new CameraNewuiToolbarTopViewBinding((FrameLayout) rootView, mainContent, tbTitleView, toolbarTopView);
         }
      }
      // Reached with id at either R.id.tb_title_view or R.id.toolbar_top_view, whichever lookup
      // returned null first.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static CameraNewuiToolbarTopViewBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static CameraNewuiToolbarTopViewBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.camera_newui_toolbar_top_view, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
