/*
 * Binds the camera_newui_video_toolbar_top_view_android15 layout: a LinearLayout root used as
 * mainContent, a title TextView, an androidx Toolbar and a plain View named vStatusBar. bind casts
 * the root first, then checks the three children in order. It returns a fully populated holder or
 * throws NullPointerException naming the first missing ID. inflate always ends in bind.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiVideoToolbarTopViewAndroid15Binding {
   private final LinearLayout rootView;

   public final LinearLayout mainContent;

   public final TextView tbTitleView;

   public final Toolbar toolbarTopView;

   public final View vStatusBar;

   private CameraNewuiVideoToolbarTopViewAndroid15Binding(LinearLayout rootView,
       LinearLayout mainContent, TextView tbTitleView, Toolbar toolbarTopView, View vStatusBar) {
      this.rootView = rootView;
      this.mainContent = mainContent;
      this.tbTitleView = tbTitleView;
      this.toolbarTopView = toolbarTopView;
      this.vStatusBar = vStatusBar;
   }

   public LinearLayout getRootView() {
      return this.rootView;
   }

   public View getRoot() {
      return (View)this.rootView;
   }

   public static CameraNewuiVideoToolbarTopViewAndroid15Binding bind(View rootView) {
      // The root is cast before any lookup, so a non-LinearLayout root fails with
      // ClassCastException even when every child exists. mainContent and rootView then refer to
      // the same object.
      LinearLayout mainContent = (LinearLayout) rootView;
      int id = R.id.tb_title_view;
      TextView tbTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tbTitleView != null) {
         id = R.id.toolbar_top_view;
         Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
         if (toolbarTopView != null) {
            id = R.id.v_status_bar;
            // v_status_bar is kept as a plain View with no cast, so any view type under that ID is
            // accepted; only a null result fails.
            View vStatusBar = ViewBindings.findChildViewById(rootView, id);
            if (vStatusBar != null) {
               return new CameraNewuiVideoToolbarTopViewAndroid15Binding((LinearLayout) rootView, mainContent, tbTitleView, toolbarTopView, vStatusBar);
            }
         }
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static CameraNewuiVideoToolbarTopViewAndroid15Binding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static CameraNewuiVideoToolbarTopViewAndroid15Binding inflate(
       LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing parent with attachToRoot false gives the root parent-based layout params without
      // attaching it. The addView below is the only attach step, and it needs a non-null parent.
      View root = inflater.inflate(R.layout.camera_newui_video_toolbar_top_view_android15, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
