/*
 * Binds R.layout.pop_select_device, whose LinearLayout root holds a button and the rvSearchDevice
 * list. inflate builds the views and passes the root to bind. bind finds both children by id and
 * either returns a binding holding them or throws, naming the first missing id.
 */
package com.solvivik.smart.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.nfc.R;

/**
 * A view binding for the pop_select_device layout file.
 */
public final class PopSelectDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final RecyclerView rvSearchDevice;

  /**
   * Private, so bind is the only path that creates an instance, and every field it receives has
   * already been checked non-null.
   */
  private PopSelectDeviceBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull RecyclerView rvSearchDevice) {
    this.rootView = rootView;
    this.btn = btn;
    this.rvSearchDevice = rvSearchDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSelectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_select_device, parent, false);
    // Attachment happens only when asked and after inflation, so the binding is built from the
    // same root either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSelectDeviceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn;
      TextView btn = (TextView) rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      // Checked after btn; if both are missing, only btn is reported.
      id = R.id.rvSearchDevice;
      RecyclerView rvSearchDevice = (RecyclerView) rootView.findViewById(id);
      if (rvSearchDevice == null) {
        break missingId;
      }

      // Here the root must be a LinearLayout, not the RelativeLayout used by the two BLE pop
      // layouts; a mismatch throws ClassCastException.
      return new PopSelectDeviceBinding((LinearLayout) rootView, btn, rvSearchDevice);
    }
    // The resources come from the root view itself, so the name resolves against the same
    // resources the layout came from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
