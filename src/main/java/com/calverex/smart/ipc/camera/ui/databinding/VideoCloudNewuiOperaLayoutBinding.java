/*
 * Binds an operation panel whose root and four children are all LinearLayouts, giving typed access
 * to each child. inflate builds the tree from the layout resource and then defers to bind. bind
 * resolves the four ids one after another and either returns a binding with every field non-null
 * or throws for the first id it cannot resolve.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class VideoCloudNewuiOperaLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCloudDelete;

  @NonNull
  public final LinearLayout llCloudDeleteSelect;

  @NonNull
  public final LinearLayout llCloudDeleteToday;

  @NonNull
  public final LinearLayout llCloudDownload;

  /**
   * Reached only from bind after all four views passed their null checks, so the fields are
   * non-null as annotated.
   */
  private VideoCloudNewuiOperaLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCloudDelete, @NonNull LinearLayout llCloudDeleteSelect,
      @NonNull LinearLayout llCloudDeleteToday, @NonNull LinearLayout llCloudDownload) {
    this.rootView = rootView;
    this.llCloudDelete = llCloudDelete;
    this.llCloudDeleteSelect = llCloudDeleteSelect;
    this.llCloudDeleteToday = llCloudDeleteToday;
    this.llCloudDownload = llCloudDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCloudNewuiOperaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCloudNewuiOperaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens in the explicit addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.video_cloud_newui_opera_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCloudNewuiOperaLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup so the break reports the right view. For example, if
      // only ll_cloud_delete_today is absent, the first two checks pass and the message names it.
      id = R.id.ll_cloud_delete;
      LinearLayout llCloudDelete = ViewBindings.findChildViewById(rootView, id);
      if (llCloudDelete == null) {
        break missingId;
      }

      id = R.id.ll_cloud_delete_select;
      LinearLayout llCloudDeleteSelect = ViewBindings.findChildViewById(rootView, id);
      if (llCloudDeleteSelect == null) {
        break missingId;
      }

      id = R.id.ll_cloud_delete_today;
      LinearLayout llCloudDeleteToday = ViewBindings.findChildViewById(rootView, id);
      if (llCloudDeleteToday == null) {
        break missingId;
      }

      id = R.id.ll_cloud_download;
      LinearLayout llCloudDownload = ViewBindings.findChildViewById(rootView, id);
      if (llCloudDownload == null) {
        break missingId;
      }

      // The root cast comes after all checks, so a wrong root type throws ClassCastException
      // rather than the missing-view exception.
      return new VideoCloudNewuiOperaLayoutBinding((LinearLayout) rootView, llCloudDelete,
          llCloudDeleteSelect, llCloudDeleteToday, llCloudDownload);
    }
    // id holds the last id assigned before the break, which is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
