/*
 * Holds the root ConstraintLayout of the activity_nfc_dispatcher layout and nothing else, since
 * this binding has no child fields; inflate produces the view and bind wraps it.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calverex.smart.activator.home.entrance.R;

public final class ActivityNfcDispatcherBinding {
  private final ConstraintLayout rootView;

  private ActivityNfcDispatcherBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  public View getRoot() {
    return getRootView();
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static ActivityNfcDispatcherBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityNfcDispatcherBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_nfc_dispatcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityNfcDispatcherBinding bind(View rootView) {
    // With no child ids to check, a null root is the one failure case; without this test the cast
    // would accept null and getRoot would later return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityNfcDispatcherBinding((ConstraintLayout) rootView);
  }
}
