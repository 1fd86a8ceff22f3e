/*
 * Binds the activator_item_hotspot_connect layout, a single TextView that is both the root and
 * tvItem, so text set on tvItem fills the whole item. inflate builds the view and delegates to
 * bind for the check and casts.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.activator.device.guide.R;

public final class ActivatorItemHotspotConnectBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvItem;

  private ActivatorItemHotspotConnectBinding(@NonNull TextView rootView, @NonNull TextView tvItem) {
    this.rootView = rootView;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorItemHotspotConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorItemHotspotConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false because attaching, when requested, is done by parent.addView
    // below, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.activator_item_hotspot_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorItemHotspotConnectBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields come from the same view, so a root of any other type fails here with
    // ClassCastException.
    TextView tvItem = (TextView) rootView;

    return new ActivatorItemHotspotConnectBinding((TextView) rootView, tvItem);
  }
}
