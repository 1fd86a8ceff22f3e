/*
 * Binds the camera_newui_recycle_item_updating_btn layout: a root LinearLayout with a
 * RelativeLayout, a title TextView and a ProgressBar named progressBar1. bind succeeds only when
 * all three children are present and the root is a LinearLayout. inflate always routes through
 * bind, so both entry points apply the same checks.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiRecycleItemUpdatingBtnBinding {
   private final LinearLayout rootView;

   public final RelativeLayout menuListLayout;

   public final TextView menuListTitle;

   public final ProgressBar progressBar1;

   private CameraNewuiRecycleItemUpdatingBtnBinding(LinearLayout rootView,
       RelativeLayout menuListLayout, TextView menuListTitle, ProgressBar progressBar1) {
      this.rootView = rootView;
      this.menuListLayout = menuListLayout;
      this.menuListTitle = menuListTitle;
      this.progressBar1 = progressBar1;
   }

   public LinearLayout getRootView() {
      return this.rootView;
   }

   public View getRoot() {
      return (View)this.rootView;
   }

   /**
    * Three nested checks run in the order layout, title, progress bar. If the progress bar is
    * absent, id ends as R.id.progressBar1 and the message names that resource, even though the two
    * earlier views were found.
    */
   public static CameraNewuiRecycleItemUpdatingBtnBinding bind(View rootView) {
      int id = R.id.menu_list_layout;
      RelativeLayout menuListLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuListLayout != null) {
         id = R.id.menu_list_title;
         TextView menuListTitle = ViewBindings.findChildViewById(rootView, id);
         if (menuListTitle != null) {
            id = R.id.progressBar1;
            ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar1 != null) {
               return new CameraNewuiRecycleItemUpdatingBtnBinding((LinearLayout) rootView, menuListLayout, menuListTitle, progressBar1);
            }
         }
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static CameraNewuiRecycleItemUpdatingBtnBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static CameraNewuiRecycleItemUpdatingBtnBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
      // The attach flag is handled by addView rather than by the inflater, so bind always receives
      // the inflated root itself and not the parent.
      View root = inflater.inflate(R.layout.camera_newui_recycle_item_updating_btn, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
