/*
 * Holds typed references to the views of the camera_newui_recycle_item_switch layout: a root
 * LinearLayout, a RelativeLayout, a title TextView, an alert ImageView and a SwitchButton. Callers
 * either call inflate, which always ends in bind, or pass an existing root straight to bind. bind
 * checks every required child in a fixed order and either returns a fully populated instance or
 * throws. A returned binding therefore never holds a null field, and its references stay fixed for
 * its lifetime.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class CameraNewuiRecycleItemSwitchBinding {
   /**
    * Root of the item; getRootView returns it as a LinearLayout and getRoot returns the same
    * object as a plain View.
    */
   private final LinearLayout rootView;

   public final RelativeLayout menuListLayout;

   public final TextView menuListTitle;

   public final ImageView menuListTitleAlert;

   public final SwitchButton sbSwitch;

   private CameraNewuiRecycleItemSwitchBinding(LinearLayout rootView, RelativeLayout menuListLayout,
       TextView menuListTitle, ImageView menuListTitleAlert, SwitchButton sbSwitch) {
      this.rootView = rootView;
      this.menuListLayout = menuListLayout;
      this.menuListTitle = menuListTitle;
      this.menuListTitleAlert = menuListTitleAlert;
      this.sbSwitch = sbSwitch;
   }

   public LinearLayout getRootView() {
      return this.rootView;
   }

   public View getRoot() {
      return (View)this.rootView;
   }

   /**
    * id is overwritten before each lookup, so a null result still leaves the failing ID in id. For
    * example, a layout without menu_list_title_alert leaves id at R.id.menu_list_title_alert, and
    * the exception names that resource.
    */
   public static CameraNewuiRecycleItemSwitchBinding bind(View rootView) {
      int id = R.id.menu_list_layout;
      RelativeLayout menuListLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuListLayout != null) {
         id = R.id.menu_list_title;
         TextView menuListTitle = ViewBindings.findChildViewById(rootView, id);
         if (menuListTitle != null) {
            id = R.id.menu_list_title_alert;
            ImageView menuListTitleAlert = ViewBindings.findChildViewById(rootView, id);
            if (menuListTitleAlert != null) {
               id = R.id.sb_switch;
               SwitchButton sbSwitch = ViewBindings.findChildViewById(rootView, id);
               if (sbSwitch != null) {
                  return new CameraNewuiRecycleItemSwitchBinding((LinearLayout) rootView, menuListLayout, menuListTitle, menuListTitleAlert, sbSwitch);
               }
            }
         }
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static CameraNewuiRecycleItemSwitchBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static CameraNewuiRecycleItemSwitchBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.camera_newui_recycle_item_switch, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
