/*
 * Wraps the config_activity_free_scan_device_bind layout in a view binding with one typed child, a
 * RelativeLayout content area. inflate builds the layout unattached, adds it to the parent when
 * asked, and passes the root to bind. bind looks up that single child by id and throws a
 * NullPointerException with its resource name if it is absent; otherwise it casts the root to
 * RelativeLayout and builds the binding.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class ConfigActivityFreeScanDeviceBindBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A child of the root, not the root itself; it is found by id in bind.
   */
  @NonNull
  public final RelativeLayout rlThingDeviceBindContent;

  /**
   * Private; bind is the only place instances are created.
   */
  private ConfigActivityFreeScanDeviceBindBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlThingDeviceBindContent) {
    this.rootView = rootView;
    this.rlThingDeviceBindContent = rlThingDeviceBindContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigActivityFreeScanDeviceBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigActivityFreeScanDeviceBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the layout root; attaching, if asked for,
    // follows.
    View root = inflater.inflate(R.layout.config_activity_free_scan_device_bind, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigActivityFreeScanDeviceBindBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id after the break.
    int id;
    missingId: {
      // The only required child, so a failure here always names rl_thing_device_bind_content.
      id = R.id.rl_thing_device_bind_content;
      RelativeLayout rlThingDeviceBindContent = ViewBindings.findChildViewById(rootView, id);
      if (rlThingDeviceBindContent == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after the child has
      // been found.
      return new ConfigActivityFreeScanDeviceBindBinding((RelativeLayout) rootView,
          rlThingDeviceBindContent);
    }
    // Reached only through the break, with id still holding the content view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
