/*
 * View binding for the device-manager screen, exposing the root plus an empty-state LinearLayout,
 * two RecyclerViews and three TextViews. inflate creates the view unattached, optionally adds it
 * to the given parent, and passes it to bind. bind resolves all six views in a fixed sequence and
 * throws NullPointerException naming the first id it cannot find. Every field it sets is non-null
 * once construction succeeds.
 */
package com.solvivik.smart.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.device.R;

/**
 * Device Manager Screen.
 */
public final class ActivityDeviceManagerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A LinearLayout at id llEmpty; bind fails if the view there is absent.
   */
  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A second RecyclerView, separate from recyclerView; each has its own id and is bound
   * independently.
   */
  @NonNull
  public final RecyclerView rvNotSort;

  @NonNull
  public final TextView tvAddDes;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDes;

  public ActivityDeviceManagerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llEmpty, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView rvNotSort, @NonNull TextView tvAddDes, @NonNull TextView tvDelete,
      @NonNull TextView tvDes) {
    this.rootView = rootView;
    this.llEmpty = llEmpty;
    this.recyclerView = recyclerView;
    this.rvNotSort = rvNotSort;
    this.tvAddDes = tvAddDes;
    this.tvDelete = tvDelete;
    this.tvDes = tvDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides LayoutParams here; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceManagerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run llEmpty, recyclerView, rvNotSort, tvAddDes, tvDelete, tvDes, so with both
      // tvAddDes and tvDes missing, the error names tvAddDes.
      id = R.id.llEmpty;
      LinearLayout llEmpty = rootView.findViewById(id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rvNotSort;
      RecyclerView rvNotSort = rootView.findViewById(id);
      if (rvNotSort == null) {
        break missingId;
      }

      id = R.id.tvAddDes;
      TextView tvAddDes = rootView.findViewById(id);
      if (tvAddDes == null) {
        break missingId;
      }

      // tvDelete is a plain TextView here; any click handling for it is set up outside this
      // binding.
      id = R.id.tvDelete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvDes;
      TextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException for any other root
      // type.
      return new ActivityDeviceManagerBinding((LinearLayout) rootView, llEmpty, recyclerView,
          rvNotSort, tvAddDes, tvDelete, tvDes);
    }
    // Resolving the name needs the view's Resources, and it only happens on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
