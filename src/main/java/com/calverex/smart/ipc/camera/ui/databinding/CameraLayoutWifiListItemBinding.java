/*
 * Binds a single list row whose RelativeLayout root shows a signal image and a name text. inflate
 * creates the row and passes it to bind, which checks the two children and reuses the root itself
 * as the row field.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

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
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraLayoutWifiListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivItemSignal;

  @NonNull
  public final RelativeLayout rlWifiItem;

  @NonNull
  public final TextView tvItemWifiName;

  private CameraLayoutWifiListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivItemSignal, @NonNull RelativeLayout rlWifiItem,
      @NonNull TextView tvItemWifiName) {
    this.rootView = rootView;
    this.ivItemSignal = ivItemSignal;
    this.rlWifiItem = rlWifiItem;
    this.tvItemWifiName = tvItemWifiName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraLayoutWifiListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraLayoutWifiListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so bind receives the row root; attaching, when requested,
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_layout_wifi_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraLayoutWifiListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A missing child breaks out with id set to it, so the error names that view.
      id = R.id.iv_item_signal;
      ImageView ivItemSignal = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSignal == null) {
        break missingId;
      }

      // The row container is the root, so there is no lookup or null check here; if the root is
      // not a RelativeLayout this cast throws ClassCastException.
      RelativeLayout rlWifiItem = (RelativeLayout) rootView;

      id = R.id.tv_item_wifi_name;
      TextView tvItemWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemWifiName == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so getRoot and rlWifiItem refer to the
      // same view.
      return new CameraLayoutWifiListItemBinding((RelativeLayout) rootView, ivItemSignal,
          rlWifiItem, tvItemWifiName);
    }
    // Runs only after a break and names the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
