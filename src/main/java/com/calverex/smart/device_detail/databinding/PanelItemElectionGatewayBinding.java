/*
 * Wraps the panel_item_election_gateway layout, a RelativeLayout with a tvName TextView, in one
 * object. The inflate overloads read the layout and pass the root to bind, which finds tvName and
 * builds the holder. Only rootView refers to the root.
 */
package com.calverex.smart.device_detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.device_detail.R;

public final class PanelItemElectionGatewayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvName;

  private PanelItemElectionGatewayBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelItemElectionGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelItemElectionGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root rather than parent; attaching is
    // done by hand.
    View root = inflater.inflate(R.layout.panel_item_election_gateway, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelItemElectionGatewayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvName;
      // Returns null when no view has this id, which sends control to the error path.
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast only after tvName is found, so a root of another type throws
      // ClassCastException here.
      return new PanelItemElectionGatewayBinding((RelativeLayout) rootView, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName supplies the id's package:type/entry name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
