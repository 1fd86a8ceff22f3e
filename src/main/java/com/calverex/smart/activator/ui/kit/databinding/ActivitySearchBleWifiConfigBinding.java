/*
 * Wraps the activity_search_ble_wifi_config layout in a view binding exposing two FrameLayouts: an
 * inner container found by id and the root itself. inflate builds the layout unattached, adds it
 * to the parent only when asked, and passes the root to bind. bind needs just one lookup, so it
 * checks inline and throws a NullPointerException naming the container if it is absent.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class ActivitySearchBleWifiConfigBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child of the root, found by id in bind.
   */
  @NonNull
  public final FrameLayout frameLayoutContainer;

  /**
   * Not a child: it is the root view cast to FrameLayout, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout itemLayout;

  private ActivitySearchBleWifiConfigBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayoutContainer, @NonNull FrameLayout itemLayout) {
    this.rootView = rootView;
    this.frameLayoutContainer = frameLayoutContainer;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBleWifiConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBleWifiConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_search_ble_wifi_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBleWifiConfigBinding bind(@NonNull View rootView) {
    // The only lookup, so any missing-view error always names frame_layout_container.
    int id = R.id.frame_layout_container;
    FrameLayout frameLayoutContainer = ViewBindings.findChildViewById(rootView, id);
    if (frameLayoutContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast comes after the lookup, so a missing container is reported before a wrong root type
    // is.
    FrameLayout itemLayout = (FrameLayout) rootView;

    // rootView and itemLayout receive the same object.
    return new ActivitySearchBleWifiConfigBinding((FrameLayout) rootView, frameLayoutContainer,
        itemLayout);
  }
}
