/*
 * Binds the views of R.layout.pop_ble_search_connect, a RelativeLayout that holds two
 * RecyclerViews (recyclerView and rvSearchDevice) along with a button, a countdown text and a
 * title. inflate creates the views and always ends in bind. bind resolves each id in a fixed order
 * and fails on the first missing one, so a binding object exists only when all five children were
 * found. The fields are final and are set once in the private constructor.
 */
package com.solvivik.smart.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.nfc.R;

/**
 * A view binding for the pop_ble_search_connect layout file.
 */
public final class PopBleSearchConnectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Separate from recyclerView; both lists are required, so the layout must declare both ids.
   */
  @NonNull
  public final RecyclerView rvSearchDevice;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvTitle;

  private PopBleSearchConnectBinding(@NonNull RelativeLayout rootView, @NonNull TextView btn,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView rvSearchDevice,
      @NonNull TextView tvCountDown, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btn = btn;
    this.recyclerView = recyclerView;
    this.rvSearchDevice = rvSearchDevice;
    this.tvCountDown = tvCountDown;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopBleSearchConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopBleSearchConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent only supplies layout parameters, and
    // the addView below attaches the root when requested.
    View root = inflater.inflate(R.layout.pop_ble_search_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopBleSearchConnectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id before searching, so a break carries the id that failed. The
    // checks run btn, recyclerView, rvSearchDevice, tvCountDown, tvTitle, and reordering them
    // changes which id is reported when several are missing.
    missingId: {
      id = R.id.btn;
      TextView btn = (TextView) rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rvSearchDevice;
      // The cast throws ClassCastException if a view with this id exists but is not a
      // RecyclerView; only an absent view leads to the missing-id path.
      RecyclerView rvSearchDevice = (RecyclerView) rootView.findViewById(id);
      if (rvSearchDevice == null) {
        break missingId;
      }

      id = R.id.tvCountDown;
      TextView tvCountDown = (TextView) rootView.findViewById(id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null; the root cast assumes the layout's
      // top element is a RelativeLayout.
      return new PopBleSearchConnectBinding((RelativeLayout) rootView, btn, recyclerView,
          rvSearchDevice, tvCountDown, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns the full resource name, in the form package:id/rvSearchDevice, so
    // the message shows the readable id instead of its integer value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
