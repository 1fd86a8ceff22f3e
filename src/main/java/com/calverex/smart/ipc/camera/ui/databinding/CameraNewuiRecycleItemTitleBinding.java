/*
 * Wraps the camera_newui_recycle_item_title layout, whose single view is a TextView root, so the
 * binding only stores that root. inflate and bind follow the same path as the text item binding.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiRecycleItemTitleBinding {
   private final TextView rootView;

   private CameraNewuiRecycleItemTitleBinding(TextView rootView) {
      this.rootView = rootView;
   }

   public TextView getRootView() {
      return this.rootView;
   }

   public View getRoot() {
      return (View)this.rootView;
   }

   public static CameraNewuiRecycleItemTitleBinding bind(View rootView) {
      if (rootView == null) {
         throw new NullPointerException("rootView");
      } else {
         return new CameraNewuiRecycleItemTitleBinding((TextView) rootView);
      }
   }

   /**
    * No parent is given, so the root gets no parent-derived layout params and is not added to any
    * view group; the caller must attach getRoot itself.
    */
   public static CameraNewuiRecycleItemTitleBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static CameraNewuiRecycleItemTitleBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.camera_newui_recycle_item_title, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
