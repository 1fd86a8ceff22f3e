/*
 * View binding for the device-share screen, holding the root LinearLayout, an add-share TextView,
 * an empty-state LinearLayout and a RecyclerView. inflate produces the view tree and always ends
 * in bind. bind checks btnAddShare, llEmpty and recyclerView in that order, and a missing one ends
 * in NullPointerException carrying its resource name.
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
 * Device Share Screen.
 */
public final class ActivityDeviceShareBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Declared as a TextView, so whatever the layout places at btnAddShare must be a TextView or a
   * subclass of it.
   */
  @NonNull
  public final TextView btnAddShare;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores exactly what it is given; non-null guarantees come only from bind.
   */
  public ActivityDeviceShareBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAddShare, @NonNull LinearLayout llEmpty,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnAddShare = btnAddShare;
    this.llEmpty = llEmpty;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with the parent used for LayoutParams; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_device_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceShareBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so a layout missing every view reports btnAddShare.
      id = R.id.btnAddShare;
      TextView btnAddShare = rootView.findViewById(id);
      if (btnAddShare == null) {
        break missingId;
      }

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

      // The root must be a LinearLayout, or the cast throws.
      return new ActivityDeviceShareBinding((LinearLayout) rootView, btnAddShare, llEmpty,
          recyclerView);
    }
    // Only reached after a break, so id always holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
