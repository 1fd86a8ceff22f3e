/*
 * Binds the activity_election_gateway layout, whose LinearLayout root holds one RecyclerView and
 * two TextViews, into final fields. inflate creates the tree without attaching it, adds it to the
 * parent when asked, then calls bind. bind looks up the three ids in a fixed order and either
 * returns a complete binding or throws.
 */
package com.calverex.smart.device_detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.device_detail.R;

public final class ActivityElectionGatewayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvGatewayTip;

  @NonNull
  public final TextView tvTip;

  private ActivityElectionGatewayBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvList, @NonNull TextView tvGatewayTip, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.tvGatewayTip = tvGatewayTip;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityElectionGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes in the XML have nothing to produce layout
    // parameters from, so they are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityElectionGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_election_gateway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityElectionGatewayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run rvList, tvGatewayTip, tvTip. If rvList and tvTip are both absent, only rvList is
    // reported, because the block exits at the first null.
    missingId: {
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvGatewayTip;
      TextView tvGatewayTip = ViewBindings.findChildViewById(rootView, id);
      if (tvGatewayTip == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ActivityElectionGatewayBinding((LinearLayout) rootView, rvList, tvGatewayTip,
          tvTip);
    }
    // getResourceName gives the package:id/entry form, so a missing tvTip produces a message
    // ending in id/tvTip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
