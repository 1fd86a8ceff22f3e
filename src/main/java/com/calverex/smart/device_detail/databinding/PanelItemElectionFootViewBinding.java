/*
 * Wraps the panel_item_election_foot_view layout, a LinearLayout with one TextView, in one object.
 * The inflate overloads read the layout and pass the root to bind, which finds tvGatewayTip and
 * builds the holder. The root is held twice, as rootView and as footView.
 */
package com.calverex.smart.device_detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.device_detail.R;

public final class PanelItemElectionFootViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout footView;

  @NonNull
  public final TextView tvGatewayTip;

  private PanelItemElectionFootViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout footView, @NonNull TextView tvGatewayTip) {
    this.rootView = rootView;
    this.footView = footView;
    this.tvGatewayTip = tvGatewayTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelItemElectionFootViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelItemElectionFootViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back, not parent; attaching is done below.
    View root = inflater.inflate(R.layout.panel_item_election_foot_view, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelItemElectionFootViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root is cast before the child lookup, so a non-LinearLayout root throws
      // ClassCastException first.
      LinearLayout footView = (LinearLayout) rootView;

      // tvGatewayTip is the only required child, so any failure message names it.
      id = R.id.tvGatewayTip;
      TextView tvGatewayTip = ViewBindings.findChildViewById(rootView, id);
      if (tvGatewayTip == null) {
        break missingId;
      }

      return new PanelItemElectionFootViewBinding((LinearLayout) rootView, footView, tvGatewayTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the id's package:type/entry name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
