/*
 * Wraps the camera_newui_recycle_item_text layout, whose root is itself a TextView, so the binding
 * has no child fields. getRootView and getRoot return the same view with different static types.
 * bind rejects only a null root.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiRecycleItemTextBinding {
   private final TextView rootView;

   private CameraNewuiRecycleItemTextBinding(TextView rootView) {
      this.rootView = rootView;
   }

   public TextView getRootView() {
      return this.rootView;
   }

   public View getRoot() {
      return (View)this.rootView;
   }

   /**
    * No child lookups happen here. A null root throws NullPointerException with the message
    * rootView, while a non-null root that is not a TextView fails at the cast with
    * ClassCastException.
    */
   public static CameraNewuiRecycleItemTextBinding bind(View rootView) {
      if (rootView == null) {
         throw new NullPointerException("rootView");
      } else {
         return new CameraNewuiRecycleItemTextBinding((TextView) rootView);
      }
   }

   public static CameraNewuiRecycleItemTextBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static CameraNewuiRecycleItemTextBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.camera_newui_recycle_item_text, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
