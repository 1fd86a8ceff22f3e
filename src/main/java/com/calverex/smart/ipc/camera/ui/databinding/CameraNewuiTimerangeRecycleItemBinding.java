/*
 * Binds the camera_newui_timerange_recycle_item layout: a RelativeLayout root holding a
 * GlideDecryptImageView, a LinearLayout and two TextViews. bind accepts a root only if all four
 * children are present and the root is a RelativeLayout, and inflate always ends in bind. Every
 * public field is final and set once in the private constructor, so an instance exposes exactly
 * the views that bind checked.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiTimerangeRecycleItemBinding {
   private final RelativeLayout rootView;

   public final GlideDecryptImageView ivCloudTimeSnapshot;

   public final LinearLayout llCloudTimeStartTime;

   public final TextView tvCloudTimeStartTime;

   public final TextView tvCloudTimeStartTimeStage;

   private CameraNewuiTimerangeRecycleItemBinding(RelativeLayout rootView,
       GlideDecryptImageView ivCloudTimeSnapshot, LinearLayout llCloudTimeStartTime,
       TextView tvCloudTimeStartTime, TextView tvCloudTimeStartTimeStage) {
      this.rootView = rootView;
      this.ivCloudTimeSnapshot = ivCloudTimeSnapshot;
      this.llCloudTimeStartTime = llCloudTimeStartTime;
      this.tvCloudTimeStartTime = tvCloudTimeStartTime;
      this.tvCloudTimeStartTimeStage = tvCloudTimeStartTimeStage;
   }

   public RelativeLayout getRootView() {
      return this.rootView;
   }

   public View getRoot() {
      return (View)this.rootView;
   }

   /**
    * The image view is checked first, then the LinearLayout and the two TextViews. A layout
    * lacking only tv_cloud_time_start_time_stage passes three checks, then fails with id set to
    * R.id.tv_cloud_time_start_time_stage.
    */
   public static CameraNewuiTimerangeRecycleItemBinding bind(View rootView) {
      int id = R.id.iv_cloud_time_snapshot;
      GlideDecryptImageView ivCloudTimeSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudTimeSnapshot != null) {
         id = R.id.ll_cloud_time_start_time;
         LinearLayout llCloudTimeStartTime = ViewBindings.findChildViewById(rootView, id);
         if (llCloudTimeStartTime != null) {
            id = R.id.tv_cloud_time_start_time;
            TextView tvCloudTimeStartTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCloudTimeStartTime != null) {
               id = R.id.tv_cloud_time_start_time_stage;
               TextView tvCloudTimeStartTimeStage = ViewBindings.findChildViewById(rootView, id);
               if (tvCloudTimeStartTimeStage != null) {
                  // Only here is the root cast to RelativeLayout. A different root type raises
                  // ClassCastException, but only after every child was found.
                  return new CameraNewuiTimerangeRecycleItemBinding((RelativeLayout) rootView, ivCloudTimeSnapshot, llCloudTimeStartTime, tvCloudTimeStartTime, tvCloudTimeStartTimeStage);
               }
            }
         }
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static CameraNewuiTimerangeRecycleItemBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static CameraNewuiTimerangeRecycleItemBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
      // Passing false to the inflater and calling addView afterwards gives the same tree as
      // attaching directly. With attachToParent true, parent must not be null.
      View root = inflater.inflate(R.layout.camera_newui_timerange_recycle_item, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
