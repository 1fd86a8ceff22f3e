/*
 * Binds the panel_recycler_item_room layout: an ImageView and a TextView under a RelativeLayout
 * root. inflate creates the hierarchy and passes it to bind. bind finds both children by ID and
 * returns the binding, so its fields are non-null. If a child is absent, it throws a
 * NullPointerException naming that ID.
 */
package com.calverex.device.base.info.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.device.base.info.R;

public final class PanelRecyclerItemRoomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRoomIcon;

  @NonNull
  public final TextView tvRoomName;

  private PanelRecyclerItemRoomBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivRoomIcon, @NonNull TextView tvRoomName) {
    this.rootView = rootView;
    this.ivRoomIcon = ivRoomIcon;
    this.tvRoomName = tvRoomName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelRecyclerItemRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelRecyclerItemRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. The layout root is returned to bind unchanged and
    // attached manually when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.panel_recycler_item_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelRecyclerItemRoomBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The icon lookup runs first. If both views are absent, the message names iv_room_icon, not
      // tv_room_name.
      id = R.id.iv_room_icon;
      ImageView ivRoomIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomIcon == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException.
      return new PanelRecyclerItemRoomBinding((RelativeLayout) rootView, ivRoomIcon, tvRoomName);
    }
    // id holds the lookup that failed, and its resource name is appended to the fixed message
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
