/*
 * Wraps the camera_newui_recycle_item_switch_sub_title layout: a root LinearLayout holding a
 * RelativeLayout, a title and a subtitle TextView and a SwitchButton. inflate builds the view tree
 * and hands it to bind, which accepts the root only if all four children are present. The result
 * is an immutable holder whose public fields callers set and read directly, with getRoot giving
 * the view to place on screen.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class CameraNewuiRecycleItemSwitchSubTitleBinding {
   private final LinearLayout rootView;

   public final RelativeLayout menuListLayout;

   public final TextView menuListSubTitle;

   public final TextView menuListTitle;

   public final SwitchButton sbSwitch;

   private CameraNewuiRecycleItemSwitchSubTitleBinding(LinearLayout rootView,
       RelativeLayout menuListLayout, TextView menuListSubTitle, TextView menuListTitle,
       SwitchButton sbSwitch) {
      this.rootView = rootView;
      this.menuListLayout = menuListLayout;
      this.menuListSubTitle = menuListSubTitle;
      this.menuListTitle = menuListTitle;
      this.sbSwitch = sbSwitch;
   }

   public LinearLayout getRootView() {
      return this.rootView;
   }

   public View getRoot() {
      return (View)this.rootView;
   }

   /**
    * Children are checked in the order layout, sub title, title, switch. Only the first missing
    * one is reported, because the nested ifs stop at the first null and id still holds that ID.
    */
   public static CameraNewuiRecycleItemSwitchSubTitleBinding bind(View rootView) {
      int id = R.id.menu_list_layout;
      RelativeLayout menuListLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuListLayout != null) {
         id = R.id.menu_list_sub_title;
         TextView menuListSubTitle = ViewBindings.findChildViewById(rootView, id);
         if (menuListSubTitle != null) {
            id = R.id.menu_list_title;
            TextView menuListTitle = ViewBindings.findChildViewById(rootView, id);
            if (menuListTitle != null) {
               id = R.id.sb_switch;
               SwitchButton sbSwitch = ViewBindings.findChildViewById(rootView, id);
               if (sbSwitch != null) {
                  // The cast assumes the root is a LinearLayout; any other root type throws
                  // ClassCastException here, after all four children were found.
                  return new CameraNewuiRecycleItemSwitchSubTitleBinding((LinearLayout) rootView, menuListLayout, menuListSubTitle, menuListTitle, sbSwitch);
               }
            }
         }
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static CameraNewuiRecycleItemSwitchSubTitleBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static CameraNewuiRecycleItemSwitchSubTitleBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToRoot false while still passing parent lets the parent supply layout
      // params, and the addView below does the actual attaching. attachToParent true requires a
      // non-null parent, or addView throws NullPointerException.
      View root = inflater.inflate(R.layout.camera_newui_recycle_item_switch_sub_title, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
