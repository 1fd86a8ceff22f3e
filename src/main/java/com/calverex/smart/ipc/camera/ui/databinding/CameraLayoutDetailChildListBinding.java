/*
 * Binds the detail child list layout, a ConstraintLayout root holding a RecyclerView and a
 * TextView, into one object with typed fields. Both inflate overloads inflate
 * R.layout.camera_layout_detail_child_list and pass the result to bind. bind throws a
 * NullPointerException naming the first missing child ID rather than returning a partial binding.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraLayoutDetailChildListBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView rvFaceDetailList;

  public final TextView tvDate;

  private CameraLayoutDetailChildListBinding(ConstraintLayout rootView,
      RecyclerView rvFaceDetailList, TextView tvDate) {
    this.rootView = rootView;
    this.rvFaceDetailList = rvFaceDetailList;
    this.tvDate = tvDate;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CameraLayoutDetailChildListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CameraLayoutDetailChildListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater: when attachToParent is true the root is added to
    // parent here, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.camera_layout_detail_child_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraLayoutDetailChildListBinding bind(View rootView) {
    // A missing child view leaves the block with its ID still in "id".
    int id;
    missingId: {
      // rv_face_detail_list is checked first, so if both children are missing the error names it,
      // not tv_date.
      id = R.id.rv_face_detail_list;
      RecyclerView rvFaceDetailList = ViewBindings.findChildViewById(rootView, id);
      if (rvFaceDetailList == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      return new CameraLayoutDetailChildListBinding((ConstraintLayout) rootView, rvFaceDetailList,
          tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
