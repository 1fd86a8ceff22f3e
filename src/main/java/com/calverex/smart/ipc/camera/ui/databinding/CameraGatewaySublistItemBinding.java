/*
 * Gives typed access to the views of the camera_gateway_sublist_item layout: a root LinearLayout
 * holding a GlideDecryptImageView and two TextViews. inflate creates the tree and passes it to
 * bind, which checks the three ids in order. It returns a binding only when all three resolve.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraGatewaySublistItemBinding {
  private final LinearLayout rootView;

  public final GlideDecryptImageView ivIcon;

  public final TextView tvDelete;

  public final TextView tvTitle;

  private CameraGatewaySublistItemBinding(LinearLayout rootView, GlideDecryptImageView ivIcon,
      TextView tvDelete, TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvDelete = tvDelete;
    this.tvTitle = tvTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static CameraGatewaySublistItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CameraGatewaySublistItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is added to parent only when attachToParent is true, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.camera_gateway_sublist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraGatewaySublistItemBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // If the icon and title are both absent, only iv_icon is reported, because the checks stop
      // at the first null.
      id = R.id.iv_icon;
      GlideDecryptImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root is cast to LinearLayout here, so
      // another root type throws ClassCastException.
      return new CameraGatewaySublistItemBinding((LinearLayout) rootView, ivIcon, tvDelete,
          tvTitle);
    }
    // Runs only after a break, turning the stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
