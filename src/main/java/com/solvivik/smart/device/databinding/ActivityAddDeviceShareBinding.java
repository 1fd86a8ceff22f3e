/*
 * View binding for the add-device-share screen. inflate builds the layout and hands it to bind.
 * bind looks up each required view, wraps the included llRegion in its own ItemTitleNormalBinding,
 * and fails fast if any view is absent. The root must be a LinearLayout.
 */
package com.solvivik.smart.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.device.R;
import com.solvivik.tuya.databinding.ItemTitleNormalBinding;

/**
 * Add Device Share Screen.
 */
public final class ActivityAddDeviceShareBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final ItemTitleNormalBinding llRegion;

  public ActivityAddDeviceShareBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etAccount, @NonNull ItemTitleNormalBinding llRegion) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.llRegion = llRegion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDeviceShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no LayoutParams from a container, so its layout_
    // attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view by hand; the parent only supplies LayoutParams.
    // Passing attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.activity_add_device_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceShareBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The ids are checked in a fixed order, so when several views are missing, the earliest one in
    // this sequence is reported.
    missingId: {
      id = R.id.etAccount;
      EditText etAccount = rootView.findViewById(id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.llRegion;
      View llRegion = rootView.findViewById(id);
      if (llRegion == null) {
        break missingId;
      }
      // llRegion is an included layout; its root is bound separately, and that nested bind applies
      // its own required-view checks.
      ItemTitleNormalBinding binding_llRegion = ItemTitleNormalBinding.bind(llRegion);

      // The cast assumes the layout's root is a LinearLayout; any other root throws
      // ClassCastException.
      return new ActivityAddDeviceShareBinding((LinearLayout) rootView, etAccount, binding_llRegion
          );
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
