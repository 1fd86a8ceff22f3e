/*
 * View binding for the device-info edit screen. bind insists on btnDone, etName and tagLayout, in
 * that order, yet the constructor keeps only tagLayout alongside the root. inflate always creates
 * the view unattached, attaches it by hand on request, and then binds it, so any missing view
 * surfaces as a NullPointerException naming its id.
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

import com.google.android.material.button.MaterialButton;
import com.solvivik.smart.device.R;
import com.solvivik.smart.view.tag.FlowTagLayout;

/**
 * Device Info Edit Screen.
 */
public final class ActivityDeviceInfoEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FlowTagLayout tagLayout;

  /**
   * btnDone and etName are parameters only; the instance keeps no reference to them, so callers
   * must look those views up themselves.
   */
  public ActivityDeviceInfoEditBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDone, @NonNull EditText etName,
      @NonNull FlowTagLayout tagLayout) {
    this.rootView = rootView;
    this.tagLayout = tagLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceInfoEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceInfoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only, and attachToParent true with a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.activity_device_info_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceInfoEditBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The check order is btnDone, then etName, then tagLayout, which decides which id is
      // reported when several are missing.
      id = R.id.btnDone;
      MaterialButton btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.tagLayout;
      // FlowTagLayout is a custom view class, so the layout must declare that exact type at this
      // id for the assignment to hold.
      FlowTagLayout tagLayout = rootView.findViewById(id);
      if (tagLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws.
      return new ActivityDeviceInfoEditBinding((LinearLayout) rootView, btnDone, etName, tagLayout
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
