/*
 * Binds the camera_newui_timerange_recycle_more_item layout: a RelativeLayout root with a
 * LinearLayout and three TextViews, one of them load_more. It uses the same start-time IDs as the
 * timerange item binding but has no image view. bind validates all four children in order before
 * building the instance, and inflate reaches the same check through bind.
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

public final class CameraNewuiTimerangeRecycleMoreItemBinding {
   private final RelativeLayout rootView;

   public final LinearLayout llCloudTimeStartTime;

   public final TextView loadMore;

   public final TextView tvCloudTimeStartTime;

   public final TextView tvCloudTimeStartTimeStage;

   private CameraNewuiTimerangeRecycleMoreItemBinding(RelativeLayout rootView,
       LinearLayout llCloudTimeStartTime, TextView loadMore, TextView tvCloudTimeStartTime,
       TextView tvCloudTimeStartTimeStage) {
      this.rootView = rootView;
      this.llCloudTimeStartTime = llCloudTimeStartTime;
      this.loadMore = loadMore;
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
    * The check order is ll_cloud_time_start_time, load_more, tv_cloud_time_start_time,
    * tv_cloud_time_start_time_stage. The first null stops the chain, and its ID, still held in id,
    * is reported through getResourceName.
    */
   public static CameraNewuiTimerangeRecycleMoreItemBinding bind(View rootView) {
      int id = R.id.ll_cloud_time_start_time;
      LinearLayout llCloudTimeStartTime = ViewBindings.findChildViewById(rootView, id);
      if (llCloudTimeStartTime != null) {
         id = R.id.load_more;
         TextView loadMore = ViewBindings.findChildViewById(rootView, id);
         if (loadMore != null) {
            id = R.id.tv_cloud_time_start_time;
            TextView tvCloudTimeStartTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCloudTimeStartTime != null) {
               id = R.id.tv_cloud_time_start_time_stage;
               TextView tvCloudTimeStartTimeStage = ViewBindings.findChildViewById(rootView, id);
               if (tvCloudTimeStartTimeStage != null) {
                  return new CameraNewuiTimerangeRecycleMoreItemBinding((RelativeLayout) rootView, llCloudTimeStartTime, loadMore, tvCloudTimeStartTime, tvCloudTimeStartTimeStage);
               }
            }
         }
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * Returns a binding whose root has no parent; the caller is responsible for attaching getRoot.
    */
   public static CameraNewuiTimerangeRecycleMoreItemBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static CameraNewuiTimerangeRecycleMoreItemBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.camera_newui_timerange_recycle_more_item, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
