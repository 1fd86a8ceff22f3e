/*
 * Wraps a layout whose FrameLayout root holds one TextView, so callers use a typed field instead
 * of a view lookup. Both inflate overloads build the tree and pass it to bind, which checks for
 * the text view and either returns the wrapper or throws. bind can also be called on its own with
 * a view inflated elsewhere, and getRoot returns that same root.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;

public final class ActivatorAutoScanRecycleTextItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvDevNum;

  private ActivatorAutoScanRecycleTextItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvDevNum) {
    this.rootView = rootView;
    this.tvDevNum = tvDevNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorAutoScanRecycleTextItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The one-argument form has no parent, so the root gets no layout parameters from a parent and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorAutoScanRecycleTextItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and the view is added by hand below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activator_auto_scan_recycle_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorAutoScanRecycleTextItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvDevNum;
      TextView tvDevNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDevNum == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivatorAutoScanRecycleTextItemBinding((FrameLayout) rootView, tvDevNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
